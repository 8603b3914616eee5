/*
 * Shows a list of bitmaps as a horizontally scrolling gallery, each item an image over a frame
 * that changes with selection. The gallery keeps its own list, which the inner adapter reads by
 * reference, so setThumbnails and setThumbnailAt change that list and then notify the adapter to
 * redraw. setImage only stores the two frame bitmaps; getView wraps them in new drawables for
 * every item it returns, so frames set after items are shown appear on the next redraw.
 */
package com.elvirel.cxm.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.elvirel.cxm.util.BitmapLoader;
import com.elvirel.promo.PhotoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal gallery of thumbnails, each drawn over a frame: the focused frame behind the
 * selected item, the normal one behind the others.
 */
public class HorizontalGallery extends Gallery {

	/** Width and height of each item; -1 (FILL_PARENT) makes the items fill the gallery. */
	private final int itemSize;
	private Bitmap normal;
	private Bitmap focused;
	/**
	 * Handed to the adapter by reference and filled with addAll, so later changes to a caller's
	 * list don't reach the gallery.
	 */
	private final List<Bitmap> thumbnails = new ArrayList<Bitmap>();
	private final ThumbnailAdapter adapter = new ThumbnailAdapter();

	public HorizontalGallery(Context context) {
		this(context, LayoutParams.WRAP_CONTENT);
	}

	public HorizontalGallery(Context context, int itemSize) {
		super(context);
		this.itemSize = itemSize;
		setAdapter(adapter);
	}

	/**
	 * Sets the frames drawn behind the items.
	 */
	public void setImage(Bitmap normal, Bitmap focused) {
		this.normal = normal;
		this.focused = focused;
		adapter.notifyDataSetChanged();
	}

	public void setThumbnails(List<Bitmap> thumbnails) {
		this.thumbnails.clear();
		this.thumbnails.addAll(thumbnails);
		adapter.notifyDataSetChanged();
	}

	public void setThumbnailAt(Bitmap thumbnail, int position) {
		// The position must already exist, because List.set throws IndexOutOfBoundsException past
		// the end; call setThumbnails first.
		thumbnails.set(position, thumbnail);
		adapter.notifyDataSetChanged();
	}

	/** Shows the thumbnails as the photo grid does, each over its frame. */
	private class ThumbnailAdapter extends PhotoAdapter {

		ThumbnailAdapter() {
			super(HorizontalGallery.this.getContext(), thumbnails);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView item = (ImageView) super.getView(position, convertView, parent);
			item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// Gallery marks its selected child as selected.
			StateListDrawable frame = new StateListDrawable();
			frame.addState(new int[] {android.R.attr.state_selected}, BitmapLoader.toDrawable(getContext(), focused));
			frame.addState(new int[] {}, BitmapLoader.toDrawable(getContext(), normal));
			item.setBackgroundDrawable(frame);
			// A size of -1 fills the gallery in both directions; with the default WRAP_CONTENT,
			// each item takes the size of its bitmap.
			item.setLayoutParams(new Gallery.LayoutParams(itemSize, itemSize));
			return item;
		}
	}
}
