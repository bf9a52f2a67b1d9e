/*
 * Sends the chosen constellation index to UserApi.userInfoUrl, with mark, usid and xingzuo query
 * values taken from the settings screen's growUpData and selectedIndex. It runs on its own thread,
 * and the integer returned by fetchIntResult is not used.
 */
package com.dravinex.zqWeather.activity;

import android.util.Log;

import com.dravinex.zqWeather.growUp.UserApi;

class ConstellationUploadTask implements Runnable{
	final SettingsConstellationDismissListener listener;
	
	ConstellationUploadTask(SettingsConstellationDismissListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		StringBuilder url = new StringBuilder(UserApi.userInfoUrl);
		url.append("mark=" + listener.activity.growUpData.loginPlatform);
		url.append("&usid=" + listener.activity.growUpData.account);
		url.append("&xingzuo=" + listener.activity.selectedIndex);
		Log.v("SettingsConstellation", "upload constellation:"+url.toString());
		UserApi.fetchIntResult(url.toString());
	}
}
