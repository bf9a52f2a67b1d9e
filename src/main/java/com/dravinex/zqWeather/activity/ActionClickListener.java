/*
 * Click handler that asks the owning MainActivity to show its city list; it keeps no state beyond
 * that activity reference.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

/**
 * 打开城市管理
 */
class ActionClickListener implements View.OnClickListener {

	private final MainActivity activity;
	
	ActionClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showCityList();
	}
}
