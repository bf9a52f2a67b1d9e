/*
 * Opens livingindex.do in AdWebActivity for the city on the current page, or shows a long toast
 * while that page's weather is still missing.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dravinex.zqWeather.dialog.ToastUtil;

class LivingIndexClickListener implements View.OnClickListener {

	final MainActivity activity;

	LivingIndexClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!(activity.weatherList == null
				|| activity.weatherList.get(activity.currentPage) == null
				|| activity.weatherList.get(activity.currentPage).weathers == null)) {
			Intent lifeIndexIntent = new Intent(
					activity.context, AdWebActivity.class);
			// The id parameter is the current weathers.rays, so a rays value of abc yields
			// livingindex.do?id=abc followed by the partner parameter.
			lifeIndexIntent
					.putExtra(
							"url",
							"http://mobile.weathercn.com/livingindex.do?id="
									+ activity.weatherList
											.get(activity.currentPage).weathers.rays
									+ "&partner=YOUR_PARTNER_ID");
			activity.context.startActivity(lifeIndexIntent);
		} else {
			ToastUtil.showText(activity.context, "天气正在更新中，请更新完成再试", Toast.LENGTH_LONG)
					.show();
		}
	}
}
