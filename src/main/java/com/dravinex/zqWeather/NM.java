/*
 * Extends Notification directly and fills its public fields instead of using a builder. Every
 * constructor starts from an empty notification built on the weather channel and copied through a
 * Parcel, then sets the icon, ticker and time. Instance methods post through NotifyTask on the
 * main looper, while the static ones build and post or cancel at once. WEATHER_ID marks the
 * ongoing weather, RAINY_ID the rain notice, and notificationIds the warnings, where an id's index
 * is its city's position.
 */
package com.dravinex.zqWeather;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;

import com.dravinex.zqWeather.activity.WelcomeActivity;

/**
 * The app's notifications: per-city weather warnings, the rain notice and the ongoing weather of
 * the current city. An NM is itself the Notification that NotifyTask posts.
 */
public class NM extends Notification {
	static final String CHANNEL = "weather";
	static final int WEATHER_ID = 1000;
	static final int RAINY_ID = 1010;
	/** Warning notification id per position in the city list. */
	public static int[] notificationIds = {1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009};

	Context context;

	public NM(Context context) {
		this(context, R.drawable.app_icon, null, System.currentTimeMillis());
	}

	public NM(Context context, int icon, String ticker, long when) {
		// super must be the first statement, so the channel is set up in a static helper called
		// inside it.
		super(onChannel(context));
		this.context = context;
		this.icon = icon;
		this.tickerText = ticker;
		this.when = when;
	}

	/** An empty notification on the app's channel, read back so that this one carries it. */
	private static Parcel onChannel(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel(CHANNEL,
				context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		Parcel parcel = Parcel.obtain();
		// The notification is written and then rewound, so the Notification(Parcel) constructor
		// reads it from the start and the channel id comes along with it.
		new Notification.Builder(context, CHANNEL).build().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		return parcel;
	}

	private void setContent(String title, String text) {
		extras.putCharSequence(EXTRA_TITLE, title);
		extras.putCharSequence(EXTRA_TEXT, text);
		// Every notification given content is removed when tapped; refreshWeatherNotification
		// replaces these flags afterwards.
		flags |= FLAG_AUTO_CANCEL;
	}

	/** Opens the app at the city in the given position of the city list, or at the current city. */
	static PendingIntent openApp(Context context, int code, int position) {
		Intent intent = new Intent(context, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ArrayList<WeatherData> cities = AppSettings.getInstance().cityList;
		// Binary-search misses and -1 fall outside this range, so no CITY_ID extra is added.
		if (position >= 0 && position < cities.size()) {
			intent.putExtra(WelcomeActivity.CITY_ID, cities.get(position).cityId);
		}
		// The request code keeps PendingIntents for different notifications apart; UPDATE_CURRENT
		// replaces the extras of an earlier one that has the same code.
		return PendingIntent.getActivity(context, code, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public void showWarningNotification(String title, String content, boolean show) {
		if (show) {
			setContent(title, content);
		} else {
			// With show false, every city's warning is cleared, not only one.
			cancelWarningNotifications(context);
		}
	}

	public void showRainyNotification(String title, String content, String ticker, boolean show) {
		if (show) {
			tickerText = ticker;
			setContent(title, content);
		}
		// Posted in both cases; show tells NotifyTask which to do.
		postNotificationUpdate(RAINY_ID, show);
	}

	public void postNotificationUpdate(int id, boolean show) {
		if (show) {
			// A warning's id is its city's position.
			contentIntent = openApp(context, id, Arrays.binarySearch(notificationIds, id));
		}
		// NotifyTask gets this NM itself as the notification to post. For id 1003, binarySearch
		// gives 2; RAINY_ID 1010 lies past the array and gives -10, so the rain notice opens the
		// current city.
		new Handler(context.getMainLooper()).post(new NotifyTask(this, show, id));
	}

	/** Shows the current city's weather while remind_nm_weather is on, else removes it. */
	public static void refreshWeatherNotification(Context context) {
		WeatherData city = AppSettings.getInstance().getCurrentWeatherData();
		// The notice is cancelled when the setting is off or the city has no data yet.
		if (!AppSettings.getInstance().isRemindNmWeather() || city == null || !city.hasData) {
			cancelWeatherNotification(context);
			return;
		}
		WeatherData.Weather today = city.getWeather(city.getTodayIndex());
		String name = city.relCity != null ? city.getRelCity() : city.city;
		// The text is the current temperature plus the temp string, then the current weather text
		// if present, otherwise today's short description.
		String text = city.weathers.tempNow + context.getString(R.string.temp) + " "
				+ (city.weathers.weatherNow != null ? city.weathers.weatherNow : today.getShortDescription());
		// The timestamp is the city's update time, not now.
		NM n = new NM(context, today.getRealWeatherIcon(), null, city.updateDate);
		n.setContent(name, text);
		n.contentIntent = openApp(context, 0, -1);
		// Assigned rather than OR-ed, which drops the FLAG_AUTO_CANCEL set by setContent, so the
		// entry stays and cannot be swiped away.
		n.flags = FLAG_ONGOING_EVENT | FLAG_NO_CLEAR;
		getManager(context).notify(WEATHER_ID, n);
		AppSettings.getInstance().markNmWeatherRefresh();
	}

	public static void cancelWeatherNotification(Context context) {
		getManager(context).cancel(WEATHER_ID);
	}

	public static void cancelWarningNotifications(Context context) {
		for (int id : notificationIds) {
			getManager(context).cancel(id);
		}
	}

	public static Notification buildNotification(Context context, String title, String text, PendingIntent intent) {
		// The title doubles as the ticker text.
		NM n = new NM(context, R.drawable.app_icon, title, System.currentTimeMillis());
		n.setContent(title, text);
		n.contentIntent = intent;
		return n;
	}

	private static NotificationManager getManager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
