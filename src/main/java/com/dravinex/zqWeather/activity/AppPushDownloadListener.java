/*
 * Downloads a file requested by the app-push web page: it checks storage, fills the DOWNLOAD_PATH
 * template and hands the URL to the afinal downloader. The downloader's FileDownloadCallback then
 * tracks the transfer under the derived file name.
 */
package com.dravinex.zqWeather.activity;

import android.util.Log;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.dravinex.zqUtil.misc.StorageUtils;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.ToastUtil;

import java.io.File;
import java.net.URLDecoder;

class AppPushDownloadListener implements DownloadListener {

	final AppPushWebActivity activity;
	
	AppPushDownloadListener(AppPushWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDownloadStart(final String url,
			String userAgent, String contentDisposition, final String mimetype,
			final long contentLength) {
		// With no mounted external storage the download is dropped after a toast.
		if (!StorageUtils.isSdCardMounted()) {
			ToastUtil.showResText(App.getAppContext(),
					R.string.sdcard_not_mounted, Toast.LENGTH_SHORT).show();
			return;
		}
		Log.v("AppPushWebActivity", "onDownloadStart userAgent: " + userAgent);
		Log.v("AppPushWebActivity", "onDownloadStart contentDisposition: " + contentDisposition);
		Log.v("AppPushWebActivity", "onDownloadStart mimetype: " + mimetype);
		Log.v("AppPushWebActivity", "onDownloadStart contentLength: " + contentLength);
		
		// The template's #Package# placeholder takes this app's package name; #File# is filled
		// further down.
		String filePath = AppPushWebActivity.DOWNLOAD_PATH.replace("#Package#",
				activity.getPackageName());
		// Takes the URL-decoded text after the last slash, and File.getName then drops any
		// separators the decoding exposed, so a%2Fb.apk becomes b.apk.
		String fileName = new File(URLDecoder.decode(url
				.substring(url.lastIndexOf("/") + 1))).getName();
		filePath = filePath.replace("#File#", fileName);
		Log.v("AppPushWebActivity", "DownloadListener file:" + filePath);
		net.tsz.afinal.a_2 download = new net.tsz.afinal.a_2();
		download.a(20000);
		download.a(url, filePath, false,
				new FileDownloadCallback(this, fileName));
	}
}
