/*
 * Click handler for the add-city action: it shows a short toast when nine cities are listed, and
 * otherwise calls hideCityList on MainActivity.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.widget.Toast;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.ToastUtil;

/**
 * 添加城市点击事件
 */
class AddCityClickListener implements View.OnClickListener {

	private final MainActivity activity;
	
	AddCityClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Only a size of exactly 9 triggers the toast; any other size goes on to hideCityList.
		if (activity.weatherList.size() == 9) {
			ToastUtil.showResText(activity.context, R.string.maximum_city_limit, Toast.LENGTH_SHORT).show();
		} else {
			activity.hideCityList();
		}
	}
}
