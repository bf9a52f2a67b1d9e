package com.dravinex.zqWeather.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Today's focus time in work mode, in minutes, kept in the "work_mode" preferences: each finished
 * run adds MAX_AWARD_COUNT, and the first run of a new day starts the count again.
 */
class SessionCounter {
	private final SharedPreferences prefs;
	private final String today;

	SessionCounter(Context context, String today) {
		this.prefs = context.getSharedPreferences("work_mode", Context.MODE_PRIVATE);
		this.today = today;
	}

	boolean isOutdated() {
		return !today.equals(prefs.getString("session_date", ""));
	}

	void reset() {
		prefs.edit().putString("session_date", today).putInt("session_count", WorkModeActivity.MAX_AWARD_COUNT).commit();
	}

	void increase() {
		prefs.edit().putInt("session_count", getCount() + WorkModeActivity.MAX_AWARD_COUNT).commit();
	}

	int getCount() {
		return prefs.getInt("session_count", 0);
	}
}
