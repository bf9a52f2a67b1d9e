/*
 * Starts the download of a skin's APK when its status view is clicked, saving it to a path built
 * for that skin.
 */
package com.dravinex.zqWeather.activity;

import android.content.pm.PackageInfo;
import android.view.View;

class SkinPlugInstallListener implements View.OnClickListener {
	final SkinPlugAdapter adapter;
	final PackageInfo packageInfo;
	final int position;
	SkinPlugInstallListener(SkinPlugAdapter mAdapter,PackageInfo info,int pos){
		this.adapter=mAdapter;
		this.packageInfo=info;
		this.position=pos;
	}
	@Override
	public void onClick(View v) {
		// Only a skin that is not installed and has downloadProgress -1 starts a download. While
		// one runs the progress is 0 or more, so repeated clicks do nothing.
		if(packageInfo==null&&adapter.activity.skinItems.get(position).downloadProgress==-1){
			String remoteApkPath=adapter.activity.skinItems.get(position).apkUrl;
			// The local path is skinApkPathTemplate with #Package# replaced by this app's package
			// name and #File# by the skin's package name.
			String localApkPath=SkinPlugActivity.skinApkPathTemplate.replace("#Package#", adapter.activity.getPackageName())
					.replace("#File#", adapter.activity.skinItems.get(position).packageName);
			net.tsz.afinal.a_2 downloader=new net.tsz.afinal.a_2();
			// The callback keeps this listener so it can reach the adapter and the row position.
			downloader.a(remoteApkPath, localApkPath, false, new SkinPlugDownloadCallback(this));
		}
	}
	

}
