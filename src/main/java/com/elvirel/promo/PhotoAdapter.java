/*
 * Feeds a grid or gallery from a list the caller supplies, one ImageView per entry. The list is
 * held by reference, so its owner changes it and then calls notifyDataSetChanged. Every entry must
 * be a Bitmap, because getView casts it.
 */
package com.elvirel.promo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Adapter for the photo grid: one cell for each Bitmap item.
 */
public class PhotoAdapter extends BaseAdapter {

	private final Context context;
	private final List items;

	public PhotoAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id stays with its item only while the list order does.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled ImageView when the parent passes one; otherwise it builds a new one.
		ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		cell.setAdjustViewBounds(true);
		cell.setImageBitmap((Bitmap) items.get(position));
		return cell;
	}
}
