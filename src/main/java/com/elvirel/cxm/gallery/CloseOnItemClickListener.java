/*
 * Closes the full-size overlay gallery when one of its items is tapped while it is visible, and
 * moves the top gallery's selection to the tapped position.
 */
package com.elvirel.cxm.gallery;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class CloseOnItemClickListener implements OnItemClickListener {
	
	final PhotoDetailView owner;

	CloseOnItemClickListener(PhotoDetailView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.bottomGallery.getVisibility() == View.VISIBLE){
			owner.bottomGallery.setVisibility(View.GONE);	
			owner.topGallery.setSelection(position);
			
		}
		
	}

}
