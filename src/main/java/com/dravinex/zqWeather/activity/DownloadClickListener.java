/*
 * Starts a system DownloadManager download of a pushed app's APK when its row is clicked, using
 * the row's view tag as the position in owner.activity.appItems. After the request is queued, the
 * download id is stored in adPrefs under the item id, the list is refreshed, the click is
 * reported, and the ad under key "F" is marked as downloaded.
 */
package com.dravinex.zqWeather.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.dravinex.zqWeather.AdManager;
import com.dravinex.zqWeather.R;

import java.io.File;

class DownloadClickListener implements View.OnClickListener {
	final AppPushAdapter owner;
	
	DownloadClickListener(AppPushAdapter mOwner){
		this.owner=mOwner;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer set when the row was bound; a missing tag fails the unboxing.
		int index=(Integer)v.getTag();
		// Items whose index lies in 0..99 start no download: index 42 returns here, while -1 or
		// 100 go on.
		if(owner.activity.appItems.get(index).index>=0&&owner.activity.appItems.get(index).index<100){
			return;
		}
		DownloadManager dm = (DownloadManager) owner.activity.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(owner.activity.appItems.get(index).downloadUrl));
		File sdcardDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// mkdirs creates the public Downloads folder when it is absent, before the request points
		// there.
		if(!sdcardDir.exists()||!sdcardDir.isDirectory()){
			sdcardDir.mkdirs();
		}
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, owner.activity.appItems.get(index).name + ".apk"); 
		request.setTitle(owner.activity.appItems.get(index).name);
		request.setDescription(owner.activity.getString(R.string.app_pushdesc_downloading));
		// setNotificationVisibility is called only on API levels above 10.
		if(Build.VERSION.SDK_INT > 10) { 
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); 
		}
		request.setMimeType("application/vnd.android.package-archive");
		final long downloadId = dm.enqueue(request);
		
		SharedPreferences.Editor editor=owner.activity.adPrefs.edit();
		// commit writes synchronously, so the id is on disk before the list is refreshed.
		editor.putLong(owner.activity.appItems.get(index).id, downloadId);
		editor.commit();
		
		owner.activity.appListAdapter.notifyDataSetChanged();
		owner.activity.reportAppClick(owner.activity.appItems.get(index).id);
		
		AdManager.getInstance().getAd("F").setHasDownloaded(true);
		 
	}
}
