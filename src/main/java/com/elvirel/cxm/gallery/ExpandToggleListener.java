package com.elvirel.cxm.gallery;

import android.view.View;
import android.view.View.OnClickListener;

import com.elvirel.cxm.util.BitmapLoader;

class ExpandToggleListener implements OnClickListener {
			
			final PhotoDetailView owner;
	
		    ExpandToggleListener(PhotoDetailView owner) { 

	        this.owner = owner; 

		    } 
	
			/**
			 * Handles the toggle button for showing a longer or shorter product
			 * description.
			 */
			@Override
			public void onClick(View v) {
					try {
						// True means the 5-line limit with drawable 1; false uses drawable 13 and
						// no line limit. The flag flips only after the lines and icon are
						// updated.
						if (owner.collapsed) {
							owner.descriptionView.setMaxLines(Integer.MAX_VALUE);
							owner.expandButton.setImageDrawable(BitmapLoader.getDrawable(owner.context, 13));
							owner.collapsed = false;
						} else {
							owner.descriptionView.setMaxLines(5);
							owner.expandButton.setImageDrawable(BitmapLoader.getDrawable(owner.context, 1));
							owner.collapsed = true;
						}
					}
					catch (Exception e) {
					}
		           
		        }
	}
