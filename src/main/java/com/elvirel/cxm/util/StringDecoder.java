// Stand-in: the real decoder of TextConstants' texts is not part of this project. This one decodes
// nothing and hands its argument back.
package com.elvirel.cxm.util;

public final class StringDecoder {

	private StringDecoder() {
	}

	/**
	 * Returns the given text unchanged, the same instance, so null also comes back as null.
	 */
	public static String decode(String text) {
		return text;
	}
}
