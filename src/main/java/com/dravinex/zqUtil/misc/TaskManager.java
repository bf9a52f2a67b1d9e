/*
 * A lazily created singleton that keeps no state of its own. getCityTip reads AppSettings' city
 * list on every call, and both instance methods lock on the instance.
 */
package com.dravinex.zqUtil.misc;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.WeatherData;

/**
 * Per-city tips shown in lite mode: the air quality line of the city's latest weather.
 */
public class TaskManager {

	private static TaskManager instance;

	public static synchronized TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		return instance;
	}

	public synchronized void refresh() {
		// Tips are worked out from each city's latest data, so nothing is kept to drop.
	}

	/**
	 * Returns null when the city has no tip (no air quality index), which hides the tip line.
	 */
	public synchronized String getCityTip(String relCity) {
		// Scans in list order and returns the first city with a matching relCity, loaded data and
		// an AQI title. The string receives the value first, then the title.
		for (WeatherData city : AppSettings.getInstance().cityList) {
			if (relCity != null && relCity.equals(city.relCity) && city.hasData) {
				String title = city.getAQIDataTitle();
				if (title != null) {
					return App.getAppContext().getString(R.string.lite_aqi_tip, city.getAQIDataValue(), title);
				}
			}
		}
		return null;
	}
}
