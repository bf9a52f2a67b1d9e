/*
 * Reads App.deviceId at each call rather than keeping a copy.
 */
package com.dravinex.zqUtil.misc;

import com.dravinex.zqWeather.App;

/**
 * The user name sent with the visit reports: the device id.
 */
public class UserIdUtil {

	public static String getUname() {
		return App.deviceId;
	}
}
