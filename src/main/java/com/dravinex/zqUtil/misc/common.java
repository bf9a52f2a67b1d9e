/*
 * recycleBitmap tolerates null and already recycled bitmaps. scaleBitmap scales both axes alike
 * into a new bitmap, so 200x100 at 0.5 gives 100x50; filter smooths the result.
 */
package com.dravinex.zqUtil.misc;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers shared by the map views.
 */
public class common {

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, float scale, boolean filter) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, filter);
	}
}
