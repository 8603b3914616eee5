/*
 * Grid whose height grows to hold all its rows, for use inside a scrolling parent.
 */
package com.elvirel.cxm.gallery;

import android.content.Context;
import android.widget.GridView;

/**
 * A grid that sits inside a ScrollView, so it measures to the full height of its rows instead of
 * scrolling on its own.
 */
public class PhotoGridView extends GridView {

	public PhotoGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a huge size lets GridView measure every row; the shift keeps that
		// size inside the spec's size bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
