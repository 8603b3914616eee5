/*
 * Reads numbered PNG images packaged next to this class and returns them as bitmaps, plain
 * drawables or nine-patch drawables. Every path goes through decode, which opens the stream,
 * decodes it and closes it, so each call yields a new Bitmap.
 */
package com.elvirel.cxm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the numbered images shipped in the jar beside this class (N.png), as a jar carries no
 * Android resources.
 */
public final class BitmapLoader {

	private BitmapLoader() {
	}

	public static Bitmap getBitmap(Context context, int id) {
		return decode(id, null);
	}

	public static Drawable getDrawable(Context context, int id) {
		return toDrawable(context, getBitmap(context, id));
	}

	/**
	 * Loads a compiled nine-patch: its chunk gives the stretchable areas, its padding the room
	 * left for content.
	 */
	public static Drawable getNinePatchDrawable(Context context, int id) {
		Rect padding = new Rect();
		// decode fills padding from the image's nine-patch data, so the Rect has to exist before
		// the call.
		Bitmap bitmap = decode(id, padding);
		return new NinePatchDrawable(context.getResources(), bitmap, bitmap.getNinePatchChunk(), padding, null);
	}

	public static Drawable toDrawable(Context context, Bitmap bitmap) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	private static Bitmap decode(int id, Rect padding) {
		// A relative name resolves in this class's package, so id 5 reads 5.png beside
		// BitmapLoader.
		InputStream in = BitmapLoader.class.getResourceAsStream(id + ".png");
		try {
			return BitmapFactory.decodeStream(in, padding, null);
		} finally {
			// Closing in finally releases the stream even when decoding throws, and an IOException
			// from close is swallowed so it cannot take the place of the result.
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
