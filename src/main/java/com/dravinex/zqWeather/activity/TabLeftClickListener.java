/*
 * Switches to source 0 when another source is active, logging a theme-switch event first; tapping
 * the tab that is already active only schedules a delayed refresh.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqWeather.EventTracker;

/**
 * 左侧选项卡点击事件，切换到模式0
 */
class TabLeftClickListener implements View.OnClickListener {

	private final MainActivity activity;
	
	TabLeftClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.weatherManager.getWeatherSource() != 0) {
			EventTracker.trackThemeSwitch(activity.context, "left");
			activity.switchTemperatureUnit(0);
		} else {
			activity.delayedRefresh();
		}
	}
}
