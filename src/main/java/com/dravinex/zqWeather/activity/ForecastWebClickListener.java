/*
 * Opens a web page for the current city's weather in AdWebActivity, or shows a long toast when the
 * current page has no weather loaded yet.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dravinex.zqWeather.dialog.ToastUtil;

class ForecastWebClickListener implements View.OnClickListener {

	final MainActivity activity;

	ForecastWebClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The click goes through only when the list, the current page's entry and its weathers are
		// all non-null, since the URL is built from weathers.rays.
		if (!(activity.weatherList == null
				|| activity.weatherList.get(activity.currentPage) == null
				|| activity.weatherList.get(activity.currentPage).weathers == null)) {
			Intent forecastWebIntent = new Intent(activity.context,
					AdWebActivity.class);
			forecastWebIntent.putExtra(
					"url",
					"http://mobile.weathercn.com/15d.do?id="
							+ activity.weatherList.get(activity.currentPage).weathers.rays
							+ "&partner=YOUR_PARTNER_ID");
			activity.context.startActivity(forecastWebIntent);
		} else {
			ToastUtil.showText(activity.context, "天气正在更新中，请更新完成再试", Toast.LENGTH_LONG)
					.show();
		}
	}
}
