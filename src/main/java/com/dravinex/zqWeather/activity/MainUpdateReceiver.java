/*
 * Dispatches MainActivity's broadcast actions: redraws, the start of an update, per-city fetch
 * results, service errors, AQI, constellation, weather suggestion, flower growth and level-up.
 * Results locate their page through weatherManager.indexOfCity. The code assumes pageViews and
 * weatherList share the same index for a city and that currentPage is a valid index into both.
 */
package com.dravinex.zqWeather.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.view.MainPullToRefresh;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.UpdateManager;
import com.dravinex.zqWeather.WeatherData;
import com.dravinex.zqWeather.dialog.StageDialog;

class MainUpdateReceiver extends BroadcastReceiver {
	final MainActivity activity;
	
	MainUpdateReceiver(MainActivity activity){
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.e("MainActivity", "updateReceiver:" + intent.getAction());
		if (intent.getAction().equals(
				"com.dravinex.updateUI")) {
			activity.refreshCurrentPage();

		} else if (intent.getAction().equals(
				"com.dravinex.zqWeather.updateStart")) {
			MainPullToRefresh pullToRefresh = (MainPullToRefresh) activity.pageViews
					.get(activity.currentPage).findViewById(
							R.id.pull_refresh);
			// If the current page isn't already refreshing, every page's header is scrolled open
			// by the current page's header height; in multi-select mode the scroll is set to 0
			// instead. For example, a header height of 120 gives setHeaderScroll(-120) on each
			// page.
			if (!pullToRefresh.isRefreshing()) {
				final int pullDownY = pullToRefresh.getHeaderHeight();
				for (View view : activity.pageViews) {
					MainPullToRefresh refreshView = (MainPullToRefresh)view.findViewById(
							R.id.pull_refresh);
					refreshView.setHeaderScroll(activity.isMultiSelect ? 0 : -pullDownY);
				}
			}
		} else if (intent.getAction().equals(
				"com.dravinex.zqWeather.updateResult")) { // 获取天气数据完成
			int cityId;
			int type;
			int result;
			WeatherData weatherData;
			View currentView;
			// A missing type defaults to 1 and a missing result to 1, meaning not successful. The
			// result is read under the key "relult", so senders must use that exact key.
			cityId = intent.getIntExtra("cityId", -1);
			type = intent.getIntExtra("type", 1);
			result = intent.getIntExtra("relult", 1);

			int position = activity.weatherManager.indexOfCity(cityId);
			// when there is no data for one city, ignore it
			if (position < 0 || position >= activity.pageViews.size()) {
				return;
			}
			currentView = activity.pageViews.get(position);

			// case weather type，hide or show some items.
			if(AppSettings.getInstance().getWeatherSource() == 0 && cityId <= 9999){
				currentView.findViewById(R.id.weather_infos).findViewById(R.id.forecast_weathercn).setVisibility(View.VISIBLE);
				
				// The six-hour link shows only when the city has data and a non-empty six-day
				// forecast.
				if(!activity.weatherList.get(position).hasData || activity.weatherList.get(position).getSixWeathers() == null
						|| activity.weatherList.get(position).getSixWeathers().length <= 0){
					currentView.findViewById(R.id.weather_infos).findViewById(R.id.six_weathercn).setVisibility(View.INVISIBLE);
				}else{
					currentView.findViewById(R.id.weather_infos).findViewById(R.id.six_weathercn).setVisibility(View.VISIBLE);
				}
				
				currentView.findViewById(R.id.weather_infos).findViewById(R.id.living_weathercn).setVisibility(View.VISIBLE);
				currentView.findViewById(R.id.current_temp).setClickable(true);
				currentView.findViewById(R.id.current_temp_alt).setClickable(true);
			}else{
				currentView.findViewById(R.id.weather_infos).findViewById(R.id.forecast_weathercn).setVisibility(View.INVISIBLE);
				currentView.findViewById(R.id.weather_infos).findViewById(R.id.six_weathercn).setVisibility(View.INVISIBLE);
				currentView.findViewById(R.id.weather_infos).findViewById(R.id.living_weathercn).setVisibility(View.INVISIBLE);
				currentView.findViewById(R.id.current_temp).setClickable(false);
				currentView.findViewById(R.id.current_temp_alt).setClickable(false);
			}
			weatherData = activity.weatherList.get(position);
			// update weather data, refresh city list
			if (type == 0) {
				activity.updateCityName(position);
				activity.updateCityList();
			} else if (type == 1) {
				((MainPullToRefresh) currentView
						.findViewById(R.id.pull_refresh))
						.onRefreshComplete();
				((MainPullToRefresh) currentView
						.findViewById(R.id.pull_refresh))
						.setRefreshingState(false);
				// Result 0 is success. The updated page gets its last-updated time and a redraw,
				// and the current page is redrawn only if it is that page. Animations stop only
				// when UpdateManager reports no pending updates, so they keep running until the
				// last city's reply arrives.
				if (result == 0) {
					((MainPullToRefresh) currentView
							.findViewById(R.id.pull_refresh))
							.setLastUpdated(
									weatherData.updateDate,
									true);
					// refresh city list
					activity.updateCityList();
					activity.refreshPage(position);
					
					if (position == activity.currentPage) {
						activity.refreshCurrentPage();
					}
					if (!UpdateManager.getInstance().hasPendingUpdates()) {
						activity.stopAnimations();
					}
				} else {
					// On failure, the current page is redrawn rather than the page for the failed
					// city.
					activity.refreshPage(activity.currentPage);
					activity.refreshCurrentPage();
				}
				// The sliding menu takes today's background colour of the current page, whichever
				// city this reply was for.
				activity.slidingMenu.setBackgroundColor(activity.weatherList
						.get(activity.currentPage).getWeatherBgColor(
								activity.weatherList
										.get(activity.currentPage)
										.getTodayIndex()));
			} else if (type == 2
					&& result == 0) {
				// update living
				activity.updateLiving(position);
			}
		} else if (intent.getAction().equals(
				"com.dravinex.zqWeather.updateServiceErr")) {
			int index = activity.weatherManager.getWeatherSource();

			// Source 0 gives format 1, and any other source gives format 0.
			int format = (index == 0) ? 1
					: 0;
			activity.switchTemperatureUnit(format);

		} else if (intent.getAction().equals(
				"com.dravinex.zqWeather.aqi_override")) {
			activity.updateAqi(activity.currentPage);
		} else if (intent.getAction().equals(
				"com.dravinex.zqWeather.updateConstellation")) {
			// Constellation and suggestion changes apply to every city, so every index of
			// pageViews is updated.
			for (int i=0; i<activity.pageViews.size(); i++) {
				activity.updateLifeIndex(i);
			}
		} else if (intent.getAction().equals(
				"com.dravinex.zqWeather.updateWeatherSuggest")) {
			for (int i=0; i<activity.pageViews.size(); i++) {
				activity.updateLiteWeather(i);
			}
		} else if(intent.getAction().equals(
				"com.dravinex.zqWeather.flowerGrowUp")) {
			activity.refreshFlower(true);
			
		} else if(intent.getAction().equals(
				"com.dravinex.zqWeather.levelUp")) {
			// A level-up shows a StageDialog tagged 0, built on the activity's context.
			StageDialog sDialog = new StageDialog(activity.context,R.style.EmptyDialog);
			sDialog.setTag(0);
			sDialog.show();
		}
	}
}
