package com.elvirel.cxm.gallery;

/**
 * Events that the thumbnail strip hands on to the screen that holds it.
 */
public interface DetailCallback {

	/**
	 * A strip button was tapped.
	 * 
	 * @param thumb
	 *            the tapped button's tag: the thumbnail's index
	 */
	void selectThumbnail(int thumb);
}
