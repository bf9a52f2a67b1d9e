/*
 * Selects the weather page for a tapped city row and schedules a delayed refresh.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dravinex.zqUtil.log.LogUtil;

/**
 * 单个城市点击事件
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {

	private final MainActivity activity;
	
	CityItemClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		position--;//跳过列表首项
		LogUtil.debug("MainActivity", "onItemClick position:" + position);
		// Rows outside the city range are ignored, e.g. the first row becomes -1, and position 3
		// with three cities is also rejected.
		if (!(position >= 0 && position < activity.weatherList.size())) {
			return;
		}
		activity.selectPage(position);
		activity.delayedRefresh();
	}
}
