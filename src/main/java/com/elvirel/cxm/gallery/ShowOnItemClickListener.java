/*
 * Opens the owner's full-size overlay gallery on a top-gallery item tap and selects the same
 * position, so the overlay shows the tapped thumbnail.
 */
package com.elvirel.cxm.gallery;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ShowOnItemClickListener implements OnItemClickListener {
	
	final PhotoDetailView owner;

	ShowOnItemClickListener(PhotoDetailView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.bottomGallery.setVisibility(View.VISIBLE);	
		owner.bottomGallery.setSelection(position);
	}

}
