/*
 * Captures a view into a JPEG on external storage and then fades the view in; ActionHelper reads
 * the same file for WeChat. The #Package# token in shareDir is replaced by the package name at
 * each use.
 */
package com.dravinex.zqUtil.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screenshots for sharing: a view is drawn into shareDir/zhiqu_share.jpg, which the share screens
 * read back.
 */
public class AnimationHelper {

	public static String shareDir = Environment.getExternalStorageDirectory().getPath()
			+ File.separator + "Android/data/#Package#";

	/** Shots need mounted external storage. */
	public static boolean isSupported() {
		return StorageUtils.isSdCardMounted();
	}

	/** Saves the view less its top rows, then flashes it as a camera would. */
	public static void startShareAnimation(Context context, View view, int top, int quality)
			throws IOException {
		prepareShareView(context, view, top, quality, 0);
		view.setAlpha(0.3f);
		view.animate().alpha(1f).setDuration(300);
	}

	/** Saves the view less top rows at the top and bottom rows at the bottom. */
	public static void prepareShareView(Context context, View view, int top, int quality,
			int bottom) throws IOException {
		// The height drops the trimmed rows: a 1920 px view with top 100 and bottom 200 gives 1620
		// px. It must stay above 0, or createBitmap throws.
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight() - top - bottom, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		// Shifts drawing up by top so that row lands at y 0; rows past the bitmap's bottom are
		// clipped.
		canvas.translate(0, -top);
		view.draw(canvas);
		File dir = new File(shareDir.replace("#Package#", context.getPackageName()));
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "zhiqu_share.jpg"));
		try {
			shot.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			out.close();
			common.recycleBitmap(shot);
		}
	}
}
