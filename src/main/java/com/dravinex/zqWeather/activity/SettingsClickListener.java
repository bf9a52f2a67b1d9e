/*
 * Opens SettingsActivity from the slide menu through MainActivity.openSlideMenuPage, passing 1.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

/**
 * 设置入口点击事件
 */
class SettingsClickListener implements View.OnClickListener {

	private final MainActivity activity;
	
	SettingsClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.openSlideMenuPage(SettingsActivity.class, 1);
	}
}
