/*
 * Holds the single Locate instance, created when the class loads. It also offers a lookup of city
 * names in the city database and LocationEx, a Location that also carries a city name and
 * province.
 */
package com.dravinex.zqWeather;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.dravinex.zqUtil.database.CityDatabase;

/**
 * Finds the city of the auto-locate entry: the location client runs on the main looper and
 * LocateCallback stores the result in location and wakes the waiting lock.
 */
public class Locate {
	private static Locate instance = new Locate();

	public Location location;
	LocationClient locationClient;

	public static Locate getInstance() {
		return instance;
	}

	public void postLocation(Object lock) {
		// Cleared before posting, so no earlier fix is left in the field while the new request
		// runs.
		location = null;
		// The task runs on the main thread whichever thread calls this.
		new Handler(Looper.getMainLooper()).post(new LocateTask(this, lock));
	}

	public void stopLocating() {
		if (locationClient != null) {
			locationClient.e();
			// Nulled so that a second call does nothing.
			locationClient = null;
		}
	}

	/** {city name, province} of the city.db entry with this name (and province), or null. */
	public static String[] lookupCity(String name, String prov) {
		String[] city = CityDatabase.getCityByNameAndProvince(App.getAppContext(), name, prov);
		// The caller's name is returned as passed, paired with element 1 of the database row; the
		// result is null when no row matches.
		return city == null ? null : new String[] {name, city[1]};
	}

	public static class LocationEx extends Location {
		public String cityName;
		public String province;

		public LocationEx(String provider) {
			super(provider);
		}

		public String getCityName() {
			return cityName;
		}

		public String getProvince() {
			return province;
		}
	}
}
