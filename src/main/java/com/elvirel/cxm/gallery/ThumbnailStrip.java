package com.elvirel.cxm.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.elvirel.cxm.util.AppHelper;
import com.elvirel.cxm.util.BitmapLoader;

import java.util.List;

public class ThumbnailStrip extends LinearLayout {
	private Context context;

	ImageButton button;
	/**
	 * Static, so it is shared by every strip; it holds the tag of the last button tapped.
	 */
	public static int selected;

	/** Listener for top-level events */
	DetailCallback listener = null;

	public ThumbnailStrip(Context context) {
		super(context);
		this.context = context;
		this.setBackgroundColor(0xffececec);
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	/**
	 * Add new thumbnails
	 */
	public void addThumbnails(List<Bitmap> stripThumbnails) {

		for (int i = 0; i < stripThumbnails.size(); i++) {
			button = new ImageButton(context);
			button.setBackgroundDrawable(BitmapLoader.toDrawable(context, stripThumbnails.get(i)));
			// The tag is the button's index in the strip, counting buttons that earlier calls
			// added; updateThumbnail finds buttons by the same child index.
			button.setTag(getChildCount());

			// Height is the bitmap's pixel height; weight 1 splits the width evenly among the
			// buttons.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, stripThumbnails.get(i).getHeight());
			params.weight = 1;
			{
				int margin = AppHelper.dpToPx (context, 3);
				params.bottomMargin = margin;
				params.topMargin = margin;
				params.leftMargin = margin;
				params.rightMargin = margin;
			}
			this.addView(button, params);

			button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					selected = (Integer) v.getTag();
					// The listener must be set before any tap, or this throws.
					listener.selectThumbnail(selected);
				}
			});

			if (stripThumbnails.size() > 0) {
				// Posted so it runs once the strip has its parent's layout params. It runs once per
				// button with the same result, counting every button in the strip: width 100 and
				// margin 6 give sWidth 112, so two buttons give 2 × 112 + 12 = 236.
				button.post(new Runnable() {
					public void run() {
						// Note: Assuming that all the thumbnails have the
						// same width
						int sWidth = stripThumbnails.get(0).getWidth() + params.bottomMargin + params.topMargin;
						ThumbnailStrip.this.getLayoutParams().width = ThumbnailStrip.this.getChildCount() * sWidth + params.bottomMargin + params.topMargin;
					}
				});
			}
		}
	}

	/**
	 * Update a thumbnail at a given position
	 * 
	 * @param thumbnail
	 *            the new image to be placed
	 * @param index
	 *            where to place it
	 */
	public void updateThumbnail(Bitmap thumbnail, int index) {
		this.getChildAt(index).setBackgroundDrawable(BitmapLoader.toDrawable(context, thumbnail));
	}

	public void setListener(DetailCallback listener) {
		this.listener = listener;
	}
}
