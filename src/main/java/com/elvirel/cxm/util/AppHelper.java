/*
 * Converts dp to pixels by screen density, rounding, so 10 dp at density 1.5 gives 15.
 */
package com.elvirel.cxm.util;

import android.content.Context;

public final class AppHelper {

	private AppHelper() {
	}

	/**
	 * Converts density-independent pixels to pixels on this screen.
	 */
	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
