// Stand-in for the host device's wallpaper service. Under Robolectric on SDK 35,
// Context.getWallpaperDesiredMinimumHeight() throws NoClassDefFoundError; this wrapper answers
// that call as a device does, with a height in pixels from the display's metrics, and passes
// every other call on to the context it wraps.
package com.elvirel.cxm.stubs;

import android.content.Context;
import android.content.ContextWrapper;

public class WallpaperContext extends ContextWrapper {

	public WallpaperContext(Context base) {
		super(base);
	}

	@Override
	public int getWallpaperDesiredMinimumHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
