/*
 * Forwards app events to the analytics library through MobclickAgent.onEvent. Each event has one
 * static method with a fixed event id and, for most, a label built from the arguments. Only the
 * weather-source methods read other state: they ask AppSettings for the source and send one of two
 * labels. Each call goes out as soon as the method runs, and nothing is cached here.
 */
package com.dravinex.zqWeather;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public final class EventTracker {
	public static void trackEvent2(Context context, String city) {
		MobclickAgent.onEvent(context, "zq00002", city);
	}

	public static void trackEvent6(Context context, String dateStr) {
		MobclickAgent.onEvent(context, "zq00006", dateStr);
	}

	public static void trackEvent11(Context context) {
		MobclickAgent.onEvent(context, "zq00011");
	}

	public static void trackEvent12(Context context) {
		MobclickAgent.onEvent(context, "zq00012");
	}

	/**
	 * Source 0 sends the label "China" and any other value sends "Accu", so a new source value
	 * would be reported as "Accu".
	 */
	public static void trackSourceEvent13(Context context) {
		if (AppSettings.getInstance().getWeatherSource() == 0) {
			MobclickAgent.onEvent(context, "zq00013", "China");
		} else {
			MobclickAgent.onEvent(context, "zq00013", "Accu");
		}
	}

	public static void trackEvent5(Context context) {
		MobclickAgent.onEvent(context, "zq00005");

	}

	public static void trackEvent14(Context context, int count) {
		// The label is the moon_harvest_count string resource formatted with count, so its wording
		// follows the device's language.
		MobclickAgent.onEvent(context, "zq00014", context.getString(R.string.moon_harvest_count, count));
	}

	public static void trackEvent15(Context context) {
		MobclickAgent.onEvent(context, "zq00015");
	}

	/**
	 * Only positions 0, 1 and 2 are reported, as "zq", "qq" and "sina"; any other position sends
	 * nothing.
	 */
	public static void trackEvent18(Context context, int position) {
		if (position == 0) {
			MobclickAgent.onEvent(context, "zq00018", "zq");
		} else if (position == 1) {
			MobclickAgent.onEvent(context, "zq00018", "qq");
		} else if (position == 2) {
			MobclickAgent.onEvent(context, "zq00018", "sina");
		}
	}

	public static void trackEvent19(Context context, String UpdateWay) {
		MobclickAgent.onEvent(context, "zq00019", UpdateWay);
	}

	/**
	 * Uses the same two-way source split as trackSourceEvent13, under its own event id.
	 */
	public static void trackSourceEvent20(Context context) {
		if (AppSettings.getInstance().getWeatherSource() == 0) {
			MobclickAgent.onEvent(context, "zq00020", "China");
		} else {
			MobclickAgent.onEvent(context, "zq00020", "Accu");
		}
	}

	public static void trackEvent21(Context context, String path) {
		MobclickAgent.onEvent(context, "zq00021", path);
	}

	/**
	 * The label carries the number as text, so questionNum 3 gives "questionNum: 3".
	 */
	public static void trackEvent22(Context context, int questionNum) {
		MobclickAgent.onEvent(context, "zq00022", "questionNum: " + questionNum);
	}

	public static void trackEvent23(Context context) {
		MobclickAgent.onEvent(context, "zq00023");
	}

	/**
	 * String concatenation renders the flag as "isOpen: true" or "isOpen: false".
	 */
	public static void trackEvent24(Context context, boolean isOpen) {
		MobclickAgent.onEvent(context, "zq00024", "isOpen: " + isOpen);
	}

	/**
	 * Same pattern, giving "isEdit: true" or "isEdit: false".
	 */
	public static void trackEvent26(Context context, boolean isEdit) {
		MobclickAgent.onEvent(context, "zq00026", "isEdit: " + isEdit);
	}

	public static void trackEvent28(Context context) {
		MobclickAgent.onEvent(context, "zq00028");
	}

	public static void trackEvent29(Context context, String qrcode) {
		MobclickAgent.onEvent(context, "zq00029", qrcode);

	}

	public static void trackEvent32(Context context) {
		MobclickAgent.onEvent(context, "zq00032");
	}

	public static void trackEvent33(Context context, String subStr) {
		MobclickAgent.onEvent(context, "zq00033", subStr);

	}

	public static void trackEvent34(Context context, String log) {
		MobclickAgent.onEvent(context, "zq00034", log);

	}

	public static void trackEvent27(Context context) {
		MobclickAgent.onEvent(context, "zq00027");
	}

	public static void trackEvent35(Context context, boolean isOpen) {
		MobclickAgent.onEvent(context, "zq00035", "isOpen: " + isOpen);
	}

	public static void trackEvent36(Context context) {
		MobclickAgent.onEvent(context, "zq00036");
	}

	public static void trackEvent37(Context context, String name) {
		MobclickAgent.onEvent(context, "zq00037", name);
	}
	
	public static void trackEvent38(Context context, String name) {
		MobclickAgent.onEvent(context, "zq00038", name);
	}
	
	public static void trackEvent39(Context context, String name) {
		MobclickAgent.onEvent(context, "zq00039", name);
	}

	/**
	 * The share, festival, mood line and theme events below use named ids instead of numbered
	 * ones, with the caller's string as the label where one is passed.
	 */
	public static void trackShare(Context context, String from) {
		MobclickAgent.onEvent(context, "zq_share", from);
	}

	public static void trackShareSuccess(Context context, String target) {
		MobclickAgent.onEvent(context, "zq_share_success", target);
	}

	public static void trackFestivalClick(Context context, String from) {
		MobclickAgent.onEvent(context, "zq_festival_click", from);
	}

	public static void trackFestivalShown(Context context) {
		MobclickAgent.onEvent(context, "zq_festival_shown");
	}

	public static void trackMoodLineOpen(Context context) {
		MobclickAgent.onEvent(context, "zq_moodline_open");
	}

	public static void trackThemeSwitch(Context context, String side) {
		MobclickAgent.onEvent(context, "zq_theme_switch", side);
	}
}
