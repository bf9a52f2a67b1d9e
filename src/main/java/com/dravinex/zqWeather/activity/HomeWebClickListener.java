/*
 * Opens the index.do web page for the current city in AdWebActivity, but only when the weather
 * source is 0 and the current city's cityId is at most 9999; otherwise the click does nothing.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dravinex.zqWeather.dialog.ToastUtil;

class HomeWebClickListener implements View.OnClickListener {

	final MainActivity activity;

	HomeWebClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.weatherManager.getWeatherSource() == 0
				&& activity.weatherList.get(activity.currentPage).cityId <= 9999) {
			// Inside that case, a page whose weather is not loaded yet gets a long toast instead,
			// since the URL needs weathers.rays.
			if (!(activity.weatherList == null
					|| activity.weatherList.get(activity.currentPage) == null || activity.weatherList
					.get(activity.currentPage).weathers == null)) {
				Intent lifeReadIntent = new Intent(activity.context,
						AdWebActivity.class);
				lifeReadIntent
						.putExtra(
								"url",
								"http://mobile.weathercn.com/index.do?id="
										+ activity.weatherList
												.get(activity.currentPage).weathers.rays
										+ "&partner=YOUR_PARTNER_ID");
				activity.context.startActivity(lifeReadIntent);
			} else {
				ToastUtil.showText(activity.context, "天气正在更新中，请更新完成再试",
						Toast.LENGTH_LONG).show();
			}
		}

	}
}
