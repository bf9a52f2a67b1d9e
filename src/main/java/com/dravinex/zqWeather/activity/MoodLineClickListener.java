/*
 * Logs a mood-line open event and then opens MoodLineActivity through openSlideMenuPage, passing
 * 1.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqWeather.EventTracker;

/**
 * 心情路线入口点击事件
 */
class MoodLineClickListener implements View.OnClickListener {

	private final MainActivity activity;
	
	MoodLineClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		EventTracker.trackMoodLineOpen(activity.context);
		activity.openSlideMenuPage(MoodLineActivity.class, 1);
	}
}
