/*
 * Handles a download started inside AdWebActivity's page. It works out a name from the
 * Content-Disposition header or from the URL, then queues the file with the system DownloadManager
 * into the public Downloads folder as the name plus ".apk". It then shows a toast and closes the
 * activity. The name is worked out first, so the destination, the notification title and the toast
 * all use the same value.
 */
package com.dravinex.zqWeather.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.ToastUtil;

import java.io.File;

class AdDownloadListener implements DownloadListener {
    final AdWebActivity activity;

    AdDownloadListener(AdWebActivity activity) {
        this.activity = activity;
    }

	@SuppressLint({ "NewApi", "DefaultLocale" })
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		String appName=null;
		
		// The name lies between "filename=" and ".apk". For example, filename=weather.apk gives
		// "weather"; the +9 skips the nine characters of "filename=". A null header gives -1 for both.
		int index1 = contentDisposition == null ? -1 : contentDisposition.lastIndexOf("filename=");
		int index2 = contentDisposition == null ? -1 : contentDisposition.lastIndexOf(".apk");
		Log.i("AdWebActivity", "onDownloadStart " + index1+" "+index2);
		// The header is used only if "filename=" is present and ".apk" begins at or after the
		// name's start. For "attachment; filename=a.apk", index1 is 12 and index2 is 22, which
		// gives "a".
		if (index1 >= 0 && (index1 + 9) <= index2) {
			appName = contentDisposition.substring(index1 + 9, index2);
		} else {
			int index3 = url.lastIndexOf("/");
			// 文件名后的查询参数不计入名称
			int index4 = url.indexOf("?", index3);
			if (index4 == -1) {
				appName = url.substring(index3 + 1);
			} else {
				appName = url.substring(index3 + 1, index4);
			}
			appName = appName.replaceAll(".apk", "");
		}
		// Keeps only the text after the last slash or backslash, so a header name such as
		// "dir/app" becomes "app" and the destination stays a single file name.
		appName = lastPathSegment(appName);
		
		DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url);
		Request request = new Request(uri);
		File externalDownloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// Creates the public Downloads folder when it is missing, because the destination set
		// below lies inside it.
		if (!externalDownloadsDir.exists() || !externalDownloadsDir.isDirectory()) {
			externalDownloadsDir.mkdirs();
		}
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appName+".apk");
		request.setTitle(appName);
		request.setDescription(activity.getString(R.string.ad_app_download_start));
		// The completion notification is requested only above API level 10.
		if (Build.VERSION.SDK_INT > 10) {
			request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		}
		request.setMimeType("application/vnd.android.package-archive");
		dm.enqueue(request);
		// A name of "unknown" is replaced in the toast by the fixed word 程序.
		if (appName.equals("unknown")) {
			ToastUtil.showText(activity, "程序" + activity.getString(R.string.ad_app_download_end),
					Toast.LENGTH_SHORT).show();
		} else {
			ToastUtil.showText(activity, appName + activity.getString(R.string.ad_app_download_end),
					Toast.LENGTH_SHORT).show();
		}
		
		// Closes the ad page once the request is queued, so the user returns to the previous
		// screen.
		activity.finish();
	}

	/**
	 * With no separator, lastIndexOf gives -1 and substring starts at 0, so the name comes back
	 * unchanged.
	 */
	private static String lastPathSegment(String name) {
		int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return name.substring(index + 1);
	}

}
