/*
 * Opens the eachhours.do web page for the city on the current page in AdWebActivity, using its
 * weathers.rays value as the id.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dravinex.zqWeather.dialog.ToastUtil;

class HourlyWebClickListener implements View.OnClickListener {

	final MainActivity activity;

	HourlyWebClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Any null along weatherList, the current entry or its weathers means data is still
		// loading, so a long toast asks the user to retry later.
		if (!(activity.weatherList == null
				|| activity.weatherList.get(activity.currentPage) == null
				|| activity.weatherList.get(activity.currentPage).weathers == null)) {
			Intent hourFactIntent = new Intent(activity.context,
					AdWebActivity.class);
			hourFactIntent.putExtra(
					"url",
					"http://mobile.weathercn.com/eachhours.do?id="
							+ activity.weatherList.get(activity.currentPage).weathers.rays
							+ "&partner=YOUR_PARTNER_ID");
			activity.context.startActivity(hourFactIntent);
		} else {
			ToastUtil.showText(activity.context, "天气正在更新中，请更新完成再试", Toast.LENGTH_LONG)
					.show();
		}
	}
}
