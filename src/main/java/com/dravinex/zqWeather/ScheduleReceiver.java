/*
 * Broadcast receiver for both schedules. The AUTO_UPDATE alarm starts an update and books the next
 * one, and any other broadcast (the minute tick registered in start) redraws the widgets.
 * scheduleAutoUpdate always cancels the old alarm first, so at most one update alarm is pending.
 */
package com.dravinex.zqWeather;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dravinex.zqWeather.widget.WidgetBase;

import java.util.Calendar;

/**
 * The background schedule: the automatic weather update (update_way 0) at the chosen interval
 * within update_time_start..update_time_end, and the widgets' clock redrawn each minute.
 */
public class ScheduleReceiver extends BroadcastReceiver {
	static final String AUTO_UPDATE = "com.dravinex.zqWeather.autoUpdate";
	/** Hours between updates, by updateInterval_index (array_update_arrangement). */
	static final int[] INTERVAL_HOURS = {1, 2, 4, 6};

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AUTO_UPDATE.equals(intent.getAction())) {
			UpdateManager.getInstance().startUpdate();
			scheduleAutoUpdate(context);
		} else {
			WidgetBase.refreshAllWidgets();
		}
	}

	/** At the app's start: the update alarm unless one is set, the daily warning push, the clock tick. */
	static void start(Context context) {
		// FLAG_NO_CREATE returns null when no matching PendingIntent exists, so an existing
		// schedule is kept rather than pushed back on every app start.
		if (PendingIntent.getBroadcast(context, 0, updateIntent(context),
				PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) == null) {
			scheduleAutoUpdate(context);
		}
		if (AppSettings.getInstance().isWarnWeather()) {
			WeatherChargeWarn.scheduleDailyPush(context);
		}
		// Registered at runtime because ACTION_TIME_TICK is only delivered to receivers registered
		// in code; it lives as long as the app process.
		context.registerReceiver(new ScheduleReceiver(), new IntentFilter(Intent.ACTION_TIME_TICK),
				Context.RECEIVER_NOT_EXPORTED);
	}

	private static Intent updateIntent(Context context) {
		return new Intent(context, ScheduleReceiver.class).setAction(AUTO_UPDATE);
	}

	/** The next update one interval from now, or at the window's next start if that falls outside it; none when off. */
	public static void scheduleAutoUpdate(Context context) {
		AppSettings settings = AppSettings.getInstance();
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent operation = PendingIntent.getBroadcast(context, 0, updateIntent(context),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// Cancelling first means that switching automatic updates off also removes the pending
		// alarm.
		alarms.cancel(operation);
		if (settings.getUpdateWay() != 0) {
			return;
		}
		Calendar next = Calendar.getInstance();
		next.add(Calendar.HOUR_OF_DAY, INTERVAL_HOURS[settings.getUpdateIntervalIndex()]);
		// Minutes since midnight of the candidate time.
		int minute = next.get(Calendar.HOUR_OF_DAY) * 60 + next.get(Calendar.MINUTE);
		int start = settings.getUpdateTimeStart();
		int end = settings.getUpdateTimeEnd();
		// A window whose end is before its start runs over midnight.
		if (start <= end ? minute < start || minute > end : minute < start && minute > end) {
			// Example: with the window 420..1320 (7:00 to 22:00), now 21:30 and a 1-hour interval,
			// the candidate 22:30 is 1350, which lies outside, so the next 7:00 is used. A window
			// of 1320..360 rejects 10:00 (600).
			Calendar first = (Calendar) next.clone();
			first.set(Calendar.HOUR_OF_DAY, start / 60);
			first.set(Calendar.MINUTE, start % 60);
			first.set(Calendar.SECOND, 0);
			// Moved to the next day when the start time on the candidate's day is already behind
			// it.
			if (first.before(next)) {
				first.add(Calendar.DAY_OF_MONTH, 1);
			}
			next = first;
		}
		alarms.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), operation);
	}
}
