/*
 * Updates the temperature trend around an animation on the scroll view. The current page's trend
 * is cleared when the animation starts. When it ends, the scroll view becomes visible and, if the
 * current city has data, the trend gets its daily highs and lows.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.view.animation.Animation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;
import com.dravinex.zqUtil.view.MainScrollView;
import com.dravinex.zqUtil.view.TrendView;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.WeatherData;

class TrendAnimationListener extends SimpleAnimationListener {

	final MainActivity activity;
	final MainScrollView scrollView;

	TrendAnimationListener(MainActivity activity, MainScrollView scrollView) {
		this.activity = activity;
		this.scrollView = scrollView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		TrendView trendView = (TrendView) activity.pageViews
				.get(activity.currentPage).findViewById(R.id.trend);
		trendView.clearTrend();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		scrollView.setVisibility(View.VISIBLE);
		scrollView.setAnimating(false);
		WeatherData weatherDaily = activity.weatherList
				.get(activity.currentPage);
		if (weatherDaily.hasData) {
			// 前 7 个为每日最高温，后 7 个为每日最低温
			float[] temArr = new float[14];
			// Index 2, for example, fills temArr[2] with day 2's maximum and temArr[9] with its
			// minimum; seven days must be available from getWeather.
			for (int index = 0; index < 7; index++) {
				WeatherData.Weather w = weatherDaily
						.getWeather(index);
				temArr[index] = w.getMaxTemperature();
				temArr[index + 7] = w.getMinTemperature();
			}
			TrendView trendView = (TrendView) activity.pageViews
					.get(activity.currentPage).findViewById(R.id.trend);
			trendView.setTemperatures(temArr);
		}
	}
}
