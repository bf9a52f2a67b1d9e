/*
 * Handles taps on pager banner images, using the position the adapter stored as the view tag. A
 * banner with a url opens that url and reports the click. Otherwise the banner's app is launched
 * if installed, or downloaded through DownloadManager. The download id is kept in adPrefs under
 * the banner id, so a repeat tap during a download only shows a toast.
 */
package com.dravinex.zqWeather.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AdManager;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.ToastUtil;

import java.io.File;

class AppPushItemClickListener implements View.OnClickListener {
	final AppPushPagerAdapter adapter;
	
	AppPushItemClickListener(AppPushPagerAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		// The tag is the position set in AppPushPagerAdapter.instantiateItem, which indexes
		// bannerItems directly.
		int index = (Integer)v.getTag();
		if (!adapter.activity.bannerItems
				.get(index).url.equals("")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(adapter.activity.bannerItems
							.get(index).url));
			adapter.activity.startActivity(intent);
			adapter.activity.reportBannerClick(adapter.activity.bannerItems
					.get(index).id,
					adapter.activity.bannerItems
							.get(index).url);
		} else {
			// A non-null result is treated as installed, and the package's launch intent is
			// started instead of a download.
			PackageInfo packageInfo = adapter.activity
					.getInstalledPackageInfo(adapter.activity.bannerItems
							.get(index).packageName);
			if (packageInfo != null) {
				PackageManager packageManager = adapter.activity
						.getPackageManager();
				Intent launchIntent = new Intent();
				launchIntent = packageManager
						.getLaunchIntentForPackage(adapter.activity.bannerItems
								.get(index).packageName);
				adapter.activity.startActivity(launchIntent);
			} else { // 直接点击下载，如果之前下载失败，则会再次下载
				if (packageInfo == null) {
					long downloadId = adapter.activity.adPrefs
							.getLong(
									adapter.activity.bannerItems.get(index).id, 0);
					// Only a progress from 0 to 99 blocks a new download; any other value, e.g.
					// 100 or a negative one, falls through and enqueues again.
					int progress = adapter.activity
							.getDownloadProgress(downloadId);
					if (progress >= 0 && progress < 100) { // 之前点击过下载没下载完，就直接提示下载中
						ToastUtil
								.showText(
										App.getAppContext(),
										adapter.activity.bannerItems
												.get(index).name
												+ " "
												+ adapter.activity
														.getString(R.string.downloading),
										Toast.LENGTH_SHORT).show();
						return;
					}
				}
				DownloadManager downloadManager = (DownloadManager) adapter.activity
						.getSystemService(Context.DOWNLOAD_SERVICE);
				final String downloadUrl = adapter.activity.bannerItems
						.get(index).downloadUrl;
				DownloadManager.Request request = new DownloadManager.Request(
						Uri.parse(downloadUrl));

				File download_folder = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				if (!download_folder.exists() || !download_folder.isDirectory()) {
					download_folder.mkdirs();
				}
				// The saved file is named after the banner's name plus .apk, so two banners with
				// the same name target the same path.
				request.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS,
						adapter.activity.bannerItems.get(index).name
								+ ".apk");
				request.setTitle(adapter.activity.bannerItems
						.get(index).name);
				request.setDescription(adapter.activity.getString(R.string.downloading));
				// VISIBLE_NOTIFY_COMPLETED keeps the notification visible during and after the
				// download; it is only set above API level 10.
				if (Build.VERSION.SDK_INT > 10) {
					request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				}
				request.setMimeType("application/vnd.android.package-archive");
				long downloadId = downloadManager.enqueue(request);
				// Storing the id under the banner id lets the next tap find this download; commit
				// writes synchronously, so the entry exists before onClick returns.
				SharedPreferences.Editor editor = adapter.activity.adPrefs.edit();
				editor.putLong(adapter.activity.bannerItems.get(index).id,
						downloadId);
				editor.commit();
				adapter.activity.reportBannerClick(
						adapter.activity.bannerItems
								.get(index).id,
						downloadUrl);

				// Flags the ad fetched by key F in the shared AdManager as downloaded.
				AdManager.getInstance().getAd("F").setHasDownloaded(true);
				ToastUtil
						.showText(
								adapter.activity,
								adapter.activity.bannerItems
										.get(index).name
										+ adapter.activity
												.getString(R.string.download_finished),
								Toast.LENGTH_SHORT).show();
			}
		}
	}
}
