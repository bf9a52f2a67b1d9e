/*
 * Service started by its own alarms. scheduleDailyPush sets a repeating 7:00 alarm and
 * scheduleRepeatPush a single one half an hour ahead. Both use request code 0 with different
 * actions, which keeps their PendingIntents distinct. Each start runs WarnDataTask only while the
 * warning setting is on, and showPushDialog posts the resulting notices.
 */
package com.dravinex.zqWeather;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The daily weather warning push: its alarm starts this service, which fetches the warnings of
 * all cities (WarnDataTask) and shows each new one once a day; a failed fetch is retried later.
 */
public class WeatherChargeWarn extends Service {
	static final String PUSH_REQUEST = "com.WeatherChargeWarn.push_request";
	static final String PUSH_REPEAT = "com.WeatherChargeWarn.push_repeat";
	/** Notification ids per city position: warnings, and feel-temperature notices. */
	public static final int[] requestCodes = {2001, 2002, 2003, 2004, 2005, 2006, 2007, 2008, 2009};
	/**
	 * Both arrays are kept sorted because showPushDialog binary-searches them.
	 */
	public static final int[] repeatCodes = {2011, 2012, 2013, 2014, 2015, 2016, 2017, 2018, 2019};

	ArrayList<WeatherData> weatherList;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (AppSettings.getInstance().isWarnWeather()) {
			new WarnDataTask(this).execute();
		}
		// Not restarted after being killed; its alarms start it again.
		return START_NOT_STICKY;
	}

	private static PendingIntent alarmIntent(Context context, String action) {
		Intent intent = new Intent(context, WeatherChargeWarn.class).setAction(action);
		return PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private static AlarmManager alarms(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	/** Every day at 7:00. */
	public static void scheduleDailyPush(Context context) {
		Calendar time = Calendar.getInstance();
		time.set(Calendar.HOUR_OF_DAY, 7);
		time.set(Calendar.MINUTE, 0);
		time.set(Calendar.SECOND, 0);
		// Today's 7:00 if still ahead, otherwise tomorrow's, so the repeating alarm does not fire
		// at once for a time already past.
		if (time.getTimeInMillis() <= System.currentTimeMillis()) {
			time.add(Calendar.DAY_OF_MONTH, 1);
		}
		alarms(context).setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, alarmIntent(context, PUSH_REQUEST));
	}

	/** Once more in half an hour. */
	public static void scheduleRepeatPush(Context context) {
		alarms(context).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_HOUR,
				alarmIntent(context, PUSH_REPEAT));
	}

	public static void cancelAlarm(Context context, String action) {
		// Matching goes by action, so PUSH_REQUEST and PUSH_REPEAT are cancelled separately.
		alarms(context).cancel(alarmIntent(context, action));
	}

	/** A notification that opens the app at the city whose position gave the code. */
	public static void showPushDialog(Context context, int code, String title, String text) {
		PendingIntent pi = NM.openApp(context, code,
				Math.max(Arrays.binarySearch(requestCodes, code), Arrays.binarySearch(repeatCodes, code)));
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The code doubles as the notification id, so a new notice with the same code replaces the
		// old one.
		nm.notify(code, NM.buildNotification(context, title, text, pi));
	}
}
