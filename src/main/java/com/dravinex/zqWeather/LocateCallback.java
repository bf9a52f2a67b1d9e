/*
 * Receives a location result and trims localized suffixes from its place names. It resolves them
 * to a city and province through Locate.lookupCity or CityDatabase and stores the outcome in the
 * Locate singleton. It then wakes every thread waiting on the shared lock object.
 */
package com.dravinex.zqWeather;

import android.content.res.Resources;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dravinex.zqUtil.database.CityDatabase;

public class LocateCallback implements BDLocationListener {

	/**
	 * A waiting thread blocks on this monitor; it may be null, in which case nobody is notified.
	 */
	private Object lock;

	public static final int[] ACCEPTED_CODES = { 61, 65, 161 };

	public LocateCallback(Object lock) {
		super();
		this.lock = lock;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			Resources res = App.getInstance().getResources();
			String city = null;
			// replaceAll treats the resource string as a regular expression, and the appended "$"
			// anchors it, so the suffix is removed only at the end of the name.
			if (location.k() != null) {
				city = location.k().replaceAll(
						res.getString(R.string.location_address_suffix_dist)
								+ "$", "");
			}
			String district = null;
			if (location.l() != null) {
				district = location.l().replaceAll(
						res.getString(R.string.location_address_suffix_area)
								+ "$", "");
				// Two suffixes are stripped in turn, so a name ending in either one is trimmed.
				district = district
						.replaceAll(
								res.getString(R.string.location_address_suffix_county)
										+ "$", "");

			}
			String province = null;
			if (location.j() != null) {
				province = location.j()
						.replaceAll(
								res.getString(R.string.location_address_suffix_province)
										+ "$", "");
			}

			Locate.LocationEx loc = new Locate.LocationEx("baidu");

			// The district is tried first and the city only if that fails, both paired with the
			// province.
			String[] cityNameAndProv = Locate
					.lookupCity(district, province);
			if (cityNameAndProv == null) {
				cityNameAndProv = Locate.lookupCity(city,
						province);
			}

			// As a last fallback, location.b() and location.c() are passed to
			// CityDatabase.getCityByLatLon. If that also finds nothing, Locate's stored location
			// is left unchanged.
			String[] name;
			if (cityNameAndProv != null) {
				loc.cityName = cityNameAndProv[0];
				loc.province = cityNameAndProv[1];
				Locate.getInstance().location = loc;
			} else if ((name = CityDatabase.getCityByLatLon(App.getAppContext(), location.b(),
					location.c())) != null) {
				loc.cityName = name[0];
				loc.province = name[1];
				Locate.getInstance().location = loc;
			}
		} else {
			Locate.getInstance().location = null;
		}

		// Runs for every result, found or not, so a waiting caller always wakes.
		if (lock != null) {
			synchronized (lock) {
				lock.notifyAll();
			}
		}
	}

}
