/*
 * Loads an image for a Handler as message 300 carrying a Bitmap. The cache key is a file in the
 * app cache directory, named by the MD5 hex of the image id. A cached file is decoded at once on
 * the calling thread; otherwise an ImageDownloadTask is handed to TaskExecutor. The class also
 * supplies the permission check that the other classes call.
 */
package com.mg.comm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.mg.core.net.TaskExecutor;
import com.mg.core.util.AdUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageLoader {
	
	public ImageLoader() {
		
	}
	
	public static int checkPermission(Context context, String permission) {
		// A null name is rejected up front. The result is PERMISSION_GRANTED or PERMISSION_DENIED
		// for this process's own pid and uid.
		if (permission == null) {
			throw new IllegalArgumentException("permission is null");
		}
		
		return context.checkPermission(permission, android.os.Process.myPid(), 
				android.os.Process.myUid());
	}
	
	public static Bitmap decodeSampledBitmap(String resId, Context context) {
	    
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    
	    // The first pass reads only the dimensions, so AdUtils can pick a sample size before any
	    // pixel memory is allocated.
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(resId, options);
	    
	    options.inSampleSize = AdUtils.computeSampleSize(options, context);
	
	    options.inJustDecodeBounds = false;
	    
	    return BitmapFactory.decodeFile(resId, options);
	}
	
	private static String md5(String value) {
		String data = null;
		
		try {
			MessageDigest md = MessageDigest.getInstance("md5");
			byte[] md5 = md.digest(value.getBytes());
			StringBuilder sb = new StringBuilder();
			
            for (byte temp : md5) {
                // Masking maps negative bytes into 0 to 255, and single hex digits get a leading
                // 0, so byte 0x0A becomes "0a" and the digest text is 32 characters.
                int i = temp & 0xff;
                String tmp = Integer.toHexString(i);
                
                if (tmp.length() == 1) {
                	tmp = 0 + tmp;
                }
                
                sb.append(tmp);
            }
            
            data = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		return data;
	}
	
	public final void load(Context context, String resId, Handler handler) {
		String imageFileName = md5(resId);
		String path = context.getCacheDir().getPath();
		File file = new File(path + File.separator + imageFileName);
        
        if (file.exists()) {
        	Bitmap bitmap = decodeSampledBitmap(file.getAbsolutePath(), context);
        	Message msg = new Message();
        	msg.obj = bitmap;
        	msg.what = 300;
        	handler.sendMessage(msg);
        } else {
        	Runnable task = new ImageDownloadTask(this, resId, file, handler, context);
        	new TaskExecutor(context);
        	TaskExecutor.execute(task);
        }
	}
}
