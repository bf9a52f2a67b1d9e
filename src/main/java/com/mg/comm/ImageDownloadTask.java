/*
 * A Runnable that fetches one image into its cache file through AdUtils.downloadImage. On success
 * it decodes a downsampled Bitmap from that file and sends it to the Handler as message 300;
 * otherwise it sends the empty message 700.
 */
package com.mg.comm;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.mg.core.util.AdUtils;

import java.io.File;

final class ImageDownloadTask implements Runnable {

	private String url;
	
	private File file;
	
	private Handler handler;
	
	private Context context;
	
	ImageDownloadTask(ImageLoader loader, String resId, File file,
			Handler handler, Context context) {
		this.url = resId;
		this.file = file;
		this.handler = handler;
		this.context = context;
	}
	
	@Override
	public final void run() {
		if (AdUtils.downloadImage(url, file, handler)) { 
        	
        	Bitmap bitmap = ImageLoader.decodeSampledBitmap(file.getAbsolutePath(), context);
        	Message msg = new Message();
        	msg.obj = bitmap;
        	msg.what = 300;
        	handler.sendMessage(msg);
        } else {
        	handler.sendEmptyMessage(700);
        } 
	}
}
