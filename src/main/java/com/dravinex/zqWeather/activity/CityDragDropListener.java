/*
 * Applies a finished drag in the city list: it reorders the city in weatherManager, reloads the
 * list adapter from weatherList, and moves the matching weather page.
 */
package com.dravinex.zqWeather.activity;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.view.dslv.DropListener;

/**
 * 城市拖放监听器
 */
class CityDragDropListener implements DropListener {

	private final MainActivity activity;
	
	CityDragDropListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void drop(int from, int to) {
		LogUtil.debug("MainActivity", "DragSortListener drop from " + from + "  to " + to);
		// Dropping onto the same slot changes nothing, so the manager, adapter and pages are left
		// untouched.
		if (from == to) {
			return;
		}
		activity.weatherManager.dragCity(from, to);
		activity.weatherListAdapter.setData(activity.weatherList);
		activity.movePage(from, to);
	}
}
