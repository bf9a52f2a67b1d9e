/*
 * Mirror of the left tab for source 1: it switches to source 1 when a different source is active,
 * and otherwise only schedules a delayed refresh.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqWeather.EventTracker;

/**
 * 右侧选项卡点击事件，切换到模式1
 */
class TabRightClickListener implements View.OnClickListener {

	private final MainActivity activity;
	
	TabRightClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.weatherManager.getWeatherSource() != 1) {
			EventTracker.trackThemeSwitch(activity.context, "left");
			activity.switchTemperatureUnit(1);
		} else {
			activity.delayedRefresh();
		}
	}
}
