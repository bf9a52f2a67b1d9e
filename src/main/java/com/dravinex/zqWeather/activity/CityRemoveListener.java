/*
 * Handles a removal in the city list by deleting the city and then syncing the list adapter, the
 * add-city grid's selection and filter, and the weather pages.
 */
package com.dravinex.zqWeather.activity;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.view.dslv.RemoveListener;

/**
 * 单个城市移除监听器
 */
class CityRemoveListener implements RemoveListener {

	private final MainActivity activity;
	
	CityRemoveListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void remove(int pos) {
		// The only remaining city can't be removed; the drag is cancelled instead, so this path
		// never empties the list.
		if (activity.weatherList.size() > 1) {
			LogUtil.debug("MainActivity", "remove which:" + pos);
			activity.weatherManager.deleteCity(activity.weatherList.get(pos).cityId);
			activity.weatherListAdapter.setData(activity.weatherList);
			activity.cityAdapter.setSelectedIds(activity.weatherManager.getCityIds());
			// A null filter is passed, so the grid is re-filtered with the new selection after the
			// delete.
			activity.cityPickGrid.applyFilter(activity.cityAdapter, null);
			activity.removePage(pos);
		} else {
			activity.cityList.cancelDrag();
		}
	}
}
