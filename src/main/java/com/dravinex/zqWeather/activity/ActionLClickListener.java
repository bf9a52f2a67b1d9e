/*
 * Click handler that calls switchTemperatureUnit with 1 when the weather source is 0, and with 0
 * otherwise.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

/**
 * 数据源切换按钮点击事件，在两个数据源之间切换
 */
class ActionLClickListener implements View.OnClickListener {

	private final MainActivity activity;

	ActionLClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.switchTemperatureUnit(activity.weatherManager.getWeatherSource() == 0 ? 1 : 0);
	}
}
