/*
 * Opens StorageActivity from the slide menu through openSlideMenuPage, passing 1.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

/**
 * 存储入口点击事件
 */
class StorageClickListener implements View.OnClickListener {

	private final MainActivity activity;
	
	StorageClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.openSlideMenuPage(StorageActivity.class, 1);
	}
}
