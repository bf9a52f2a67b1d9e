/*
 * Builds the RemoteViews for a 4x2 home-screen widget that shows the clock, date, lunar date,
 * festival, city, current weather or a four-day forecast, and an optional flower. Each build first
 * picks the package that supplies resources: the skin package named in AppSettings, or this app
 * when that package cannot be opened. With this app's own resources, populateData fills a fixed
 * layout by drawable and view name. With a skin, populateSkin fills only the views the skin layout
 * defines, using format strings and arrays from the skin and falling back to this app's. Both
 * paths read the shared weatherData and settings and then attach the click intents.
 */
package com.dravinex.zqWeather.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RemoteViews;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.database.FestivalDatabase;
import com.dravinex.zqUtil.database.FestivalInfo;
import com.dravinex.zqUtil.misc.LunarCalendar;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.UpdateManager;
import com.dravinex.zqWeather.WeatherData;
import com.dravinex.zqWeather.WeatherData.Weather;
import com.dravinex.zqWeather.activity.WelcomeActivity;
import com.dravinex.zqWeather.growUp.GrowthSystem;

import java.util.Calendar;

public class Widget4x2 extends WidgetBase {
	/**
	 * Context of the skin package. registerInstance sets it only when that package can be opened,
	 * so a later failed lookup leaves the value from an earlier build in place.
	 */
	Context packageContext = null;

	/**
	 * Passes only the context and widget id to the base class; resources and layout are chosen
	 * later by registerInstance on each build.
	 */
	public Widget4x2(final Context context, final int appWidgetId) {
		super(context, appWidgetId);
	}

	/**
	 * Register onto the package context of the skin if any
	 */
	private void registerInstance() {
		// Asks settings for the skin package; CONTEXT_IGNORE_SECURITY lets its resources be read
		// from this process. If the package is not installed, NameNotFoundException sends both
		// packageName and resources back to this app's own.
		try {
			packageName = AppSettings.getInstance().getUsePackage();
			packageContext = context.createPackageContext(getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
			resources = packageContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			packageName = context.getPackageName();
			resources = context.getResources();
		}
		// Screen size is read from whichever resources were chosen above. The layout name changes
		// only for this app's own package on Meizu devices: a 640x960 screen loads
		// widget_4x2_meizu, and any other size keeps widget_4x2.
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		final int widthPixels = metrics.widthPixels;
		final int heightPixels = metrics.heightPixels;
		String layoutName = "widget_4x2";
		if (getPackageName().equals(context.getPackageName()) && Build.MANUFACTURER.toString().equals("Meizu")) { // is our package
			if (widthPixels == 640 && heightPixels == 960) { // 640x960 screen
				layoutName = "widget_4x2_meizu"; // load meizu's widget layout
			}
		}

		// The layout id is looked up by name rather than through an R constant because the name is
		// chosen at run time.
		layoutId = getLayoutId(layoutName);
		LogUtil.debug("Widget_4x2", "" + layoutId);
	}

	@Override
	public RemoteViews buildViews() {
		// registerInstance runs before the base build on every call, so a skin change in settings
		// takes effect on the next refresh; the package check below and the populate methods read
		// the fields it sets.
		registerInstance();
		final RemoteViews views = super.buildViews();
		// A null result from the base is returned as is, with nothing filled. A package name equal
		// to this app's selects the built-in filling; any other package is treated as a skin.
		if (views != null) {
			if (getPackageName().equals(context.getPackageName()))
				populateData(views);
			else
				populateSkin(views);
		}
		return views;
	}

	public static Widget4x2 getInstance(final Context context, final int appWidgetId) {
		WidgetBase widget;
		// The lookup and any replacement happen under the lock on widgetInstances, so concurrent
		// callers for one id do not interleave here. A stored widget of another class is
		// unregistered and replaced, so every path reaching the cast below holds a Widget4x2.
		synchronized (widgetInstances) {
			widget = widgetInstances.get(appWidgetId);
			if (widget == null) {
				widget = new Widget4x2(context, appWidgetId);
			} else if (!(widget instanceof Widget4x2)) {
				LogUtil.error("Widget_4x2", "getInstance ClassCastException");
				widget.unregisterInstance();
				widget = new Widget4x2(context, appWidgetId);
			}
		}
		return (Widget4x2) widget;
	}

	private void populateData(final RemoteViews views) {
		LogUtil.info("Widget_4x2", "populateData");
		final Context applicationContext = context;
		views.setViewVisibility(getViewId("widget_time_info"), View.VISIBLE);
		views.setViewVisibility(getViewId("widget_weather_info"), View.VISIBLE);
		// State 0 shows current weather and any other value shows the forecast panel.
		// populateForecast later decides the forecast panel's visibility again and keeps it
		// visible only for state 1 with weather data.
		if (AppSettings.getInstance().get4x2State() == 0) { // current weather
			views.setViewVisibility(getViewId("weather_current"), View.VISIBLE);
			views.setViewVisibility(getViewId("weather_forecast"), View.INVISIBLE);
		} else { // forecast weather
			views.setViewVisibility(getViewId("weather_current"), View.INVISIBLE);
			views.setViewVisibility(getViewId("weather_forecast"), View.VISIBLE);
		}
		// Style 0 draws the city underline and divider in black, matching the widget_t_black_
		// digit images that populateTime and populateTemperature choose for that style; other
		// styles use white.
		if (AppSettings.getInstance().getWidgetStyle() == 0) {
			views.setInt(getViewId("widget_city_underline"), "setBackgroundColor", Color.BLACK);
			views.setInt(getViewId("widget_divider"), "setBackgroundColor", Color.BLACK);
		} else {
			views.setInt(getViewId("widget_city_underline"), "setBackgroundColor", Color.WHITE);
			views.setInt(getViewId("widget_divider"), "setBackgroundColor", Color.WHITE);
		}

		// populateForecast must run after the visibility block above, because its settings on
		// weather_forecast are the ones that stay.
		setBoardColor(views);
		setCityText(views);
		setDateText(views);
		setWeekText(views);
		setLunarText(views);
		populateTime(views);
		populateFestival(views);
		populateWind(views);
		populateForecast(views);
		populateFlower(views);
		updateStatusViews(views);
		populateTemperature(views);

		// Tapping the board opens WelcomeActivity as a launcher entry with enterAddWidget set.
		// FLAG_UPDATE_CURRENT makes an existing matching PendingIntent carry this extra instead of
		// an older one.
		final Intent intent = new Intent(applicationContext, WelcomeActivity.class).addCategory(Intent.CATEGORY_LAUNCHER).setAction(Intent.ACTION_MAIN)
				.putExtra("enterAddWidget", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		final PendingIntent pendingIntent = PendingIntent.getActivity(applicationContext, 0 /* no requestCode */, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		views.setOnClickPendingIntent(getViewId("widget_board"), pendingIntent);
		// City, mark and update icon each send a broadcast limited to this app's package. They
		// share request code 0 but use different actions, so the system keeps them as separate
		// PendingIntents.
		views.setOnClickPendingIntent(getViewId("widget_city"), PendingIntent.getBroadcast(applicationContext, 0 /* no requestCode */,
				new Intent("CHANGE_CITY").setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
		views.setOnClickPendingIntent(getViewId("widget_mark"), PendingIntent.getBroadcast(applicationContext, 0 /* no requestCode */,
				new Intent("CHANGE_STATE").setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
		views.setOnClickPendingIntent(getViewId("widget_update_icon"), PendingIntent.getBroadcast(applicationContext, 0 /* no requestCode */,
				new Intent("UPDATE_WEATHER").setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
	}

	private void populateWind(final RemoteViews views) {
		if (weatherData != null && weatherData.hasData && weatherData.weathers != null) {
			// When an AQI value is present, even empty or "-", the wind text is hidden. Only a value
			// with an AQI level shows the AQI block; otherwise both stay hidden.
			if (weatherData.weathers.AQIData != null) { // display AQI
				views.setViewVisibility(getViewId("current_wind"), View.INVISIBLE);
				LogUtil.debug("jdoe", weatherData.city + " aqi = " + weatherData.weathers.AQIData);
				if (weatherData.getAQIDataLevel() >= 0) {
					views.setViewVisibility(getViewId("current_aqi"), View.VISIBLE);
					final String[] levels = resources.getStringArray(R.array.AQILevel);
					// The level indexes R.array.AQILevel directly, so every non-negative level
					// must be below that array's length.
					setTextWithColor(views, getViewId("current_aqi_level"), levels[weatherData.getAQIDataLevel()]);
					views.setTextViewText(getViewId("current_aqi_index"), weatherData.weathers.AQIData);
				} else {
					views.setViewVisibility(getViewId("current_aqi"), View.INVISIBLE);
				}
				// The index background colour is set whether or not the AQI block is visible.
				views.setInt(getViewId("current_aqi_index"), "setBackgroundColor", weatherData.getAQIDataShortLevelColor());
			} else { // no AQI: display wind. use the current value if present, else today's forecast
				views.setViewVisibility(getViewId("current_aqi"), View.INVISIBLE);
				views.setViewVisibility(getViewId("current_wind"), View.VISIBLE);
				// winNow is the live wind text; when it is absent, the forecast entry at
				// getTodayIndex supplies the wind description.
				if (weatherData.weathers.winNow != null) {
					setTextWithColor(views, getViewId("current_wind"), weatherData.weathers.winNow);
				} else {
					setTextWithColor(views, getViewId("current_wind"),
							weatherData.getWeather(weatherData.getTodayIndex()).getWindDescription());
				}
			}
		} else {
			views.setViewVisibility(getViewId("current_aqi"), View.INVISIBLE);
			views.setViewVisibility(getViewId("current_wind"), View.INVISIBLE);
		}
	}

	private void populateTemperature(final RemoteViews views) {
		if (weatherData != null && weatherData.hasData) {
			// This branch checks only hasData, not weathers, so tempNow must be set whenever
			// hasData is true.
			final Weather todayWeather = weatherData.getWeather(weatherData.getTodayIndex());

			views.setViewVisibility(getViewId("current_temp"), View.VISIBLE);
			views.setViewVisibility(getViewId("current_temp_min"), View.VISIBLE);
			views.setViewVisibility(getViewId("current_temp_max"), View.VISIBLE);

			String unitTemp;
			if (AppSettings.getInstance().getWidgetStyle() == 0) {
				unitTemp = "widget_t_black_";
			} else {
				unitTemp = "widget_t_";
			}
			// tempNow must be an integer string such as -7; Integer.valueOf throws
			// NumberFormatException for anything else, for example an empty string or 7.5. A
			// separate minus image shows the sign, and the value is made positive before the
			// digits are split.
			int currentTemp = Integer.valueOf(weatherData.weathers.tempNow);
			if (currentTemp < 0) { // minus
				views.setViewVisibility(getViewId("current_temp_minus"), View.VISIBLE);
				currentTemp = -currentTemp;
			} else {
				views.setViewVisibility(getViewId("current_temp_minus"), View.GONE);
			}

			// Digits are drawn as images named prefix plus digit. Example: -15 shows the minus
			// view, tens widget_t_1 and unit widget_t_5 (widget_t_black_ for style 0); 7 hides the
			// tens view and shows only widget_t_7.
			if (currentTemp / 10 == 0) { // single digit
				views.setViewVisibility(getViewId("current_temp_tens"), View.GONE);
			} else {
				views.setViewVisibility(getViewId("current_temp_tens"), View.VISIBLE);
				setImageDrawable(views, getViewId("current_temp_tens"), unitTemp + (currentTemp / 10));
			}
			// The minus drawable is set in both cases, and its visibility alone decides whether it
			// shows.
			setImageDrawable(views, getViewId("current_temp_minus"), unitTemp + "minus");
			setImageDrawable(views, getViewId("current_temp_unit"), unitTemp + (currentTemp % 10));
			setImageDrawable(views, getViewId("current_temp_degree"), unitTemp + "degree");

			setImageDrawable(views, getViewId("current_temp_min_degree"), unitTemp + "degree");
			setImageDrawable(views, getViewId("current_temp_max_degree"), unitTemp + "degree");

			// Min and max come from today's forecast entry, not from tempNow. The icon name is
			// widget_w_ plus today's weather type; a type of 3, for example, gives widget_w_3.
			setTextWithColor(views, getViewId("current_temp_min_value"), "" + todayWeather.getMinTemperature());
			setTextWithColor(views, getViewId("current_temp_max_value"), "" + todayWeather.getMaxTemperature());
			setImageDrawable(views, getViewId("widget_weather_icon"), "widget_w_" + todayWeather.getType());

			views.setViewVisibility(getViewId("update_state"), View.VISIBLE);
			setTextWithColor(views, getViewId("update_state"), WeatherData.getWidgetUpdateString(weatherData.updateDate));
		} else {
			// Without data every temperature group and the update text are hidden, and the icon
			// falls back to widget_w_na.
			views.setViewVisibility(getViewId("current_temp"), View.INVISIBLE);
			views.setViewVisibility(getViewId("current_temp_min"), View.INVISIBLE);
			views.setViewVisibility(getViewId("current_temp_max"), View.INVISIBLE);
			views.setViewVisibility(getViewId("update_state"), View.INVISIBLE);
			setImageDrawable(views, getViewId("widget_weather_icon"), "widget_w_na");
		}
	}

	private void populateTime(final RemoteViews views) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		final int minute = calendar.get(Calendar.MINUTE);

		String unitTime;
		if (AppSettings.getInstance().getWidgetStyle() == 0) {
			unitTime = "widget_t_black_";
		} else {
			unitTime = "widget_t_";
		}

		// 12-hour mode maps 13 to 23 onto 1 to 11 and 0 onto 12, and leaves 1 to 12 as they are.
		// AM_PM is read from the calendar, so 00:30 shows 12:30 AM and 13:05 shows 1:05 PM.
		if (!DateFormat.is24HourFormat(context)) {
			if (hourOfDay > 12 && hourOfDay < 24) {
				hourOfDay = hourOfDay - 12;
			} else if (hourOfDay == 0 || hourOfDay == 24) {
				hourOfDay = 12;
			}
			views.setViewVisibility(getViewId("widget_time_am_pm"), View.VISIBLE);
			setTextWithColor(views, getViewId("widget_time_am_pm"), calendar.get(Calendar.AM_PM) == 0 ? "AM" : "PM");
		} else {
			views.setViewVisibility(getViewId("widget_time_am_pm"), View.GONE);
		}

		// Hours below 10 hide the leading digit view, so 9:07 shows 9, 0, 7 with no leading zero;
		// the minutes always keep two digits.
		if (hourOfDay < 10) {
			views.setViewVisibility(getViewId("widget_time_hour1"), View.GONE);
		} else {
			views.setViewVisibility(getViewId("widget_time_hour1"), View.VISIBLE);
			setImageDrawable(views, getViewId("widget_time_hour1"), unitTime + (hourOfDay / 10));
		}
		setImageDrawable(views, getViewId("widget_time_hour1"), unitTime + (hourOfDay / 10));
		setImageDrawable(views, getViewId("widget_time_hour2"), unitTime + (hourOfDay % 10));
		setImageDrawable(views, getViewId("widget_time_minute1"), unitTime + (minute / 10));
		setImageDrawable(views, getViewId("widget_time_minute2"), unitTime + (minute % 10));
		setImageDrawable(views, getViewId("widget_time_colon"), unitTime + "colon");
		
		// set clock's intent
		final String clockPkg = AppSettings.getInstance().getClockPackageName();
		// A tap target for the time view is set only when settings hold both a clock package and
		// an activity name.
		final String clockActy = AppSettings.getInstance().getClockActivityName();
		LogUtil.info("Widget_4x2", clockPkg + clockActy);
		if (clockPkg != null && clockActy != null) {
			Intent i1 = new Intent();
			i1.setClassName(clockPkg, clockActy);
			PendingIntent pi = PendingIntent.getActivity(context, 0, i1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			views.setOnClickPendingIntent(getViewId("widget_time"), pi);
		}
	}

	private void populateFestival(final RemoteViews views) {
		final FestivalInfo nearestFestival = FestivalDatabase.getNearestFestival(context);
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, so 1 is added before FestivalDatabase is asked for today's
		// solar term.
		String solartAerm = FestivalDatabase.getSolarTermName(context, year, month, day);
		// Priority: a festival falling today comes first, then a solar term today, then the
		// festival_coming string with the nearest festival's name and dayOffset. For example, with
		// no solar term and a festival 3 days away, that name and 3 are passed to the string. With
		// no festival at all, the solar term or an empty string is shown.
		if (nearestFestival != null) {
			if (nearestFestival.dayOffset == 0) {
				setTextWithColor(views, getViewId("current_festival"), nearestFestival.festivalName);
			} else {
				if (solartAerm != null) {
					setTextWithColor(views, getViewId("current_festival"), solartAerm);
				} else {
					setTextWithColor(views, getViewId("current_festival"), resources.getString(R.string.festival_coming, nearestFestival.festivalName,
							nearestFestival.dayOffset));
				}
			}
		} else {
			if (solartAerm != null) {
				setTextWithColor(views, getViewId("current_festival"), solartAerm);
			} else {
				setTextWithColor(views, getViewId("current_festival"), "");
			}
		}
	}

	private void populateForecast(final RemoteViews views) {
		final AppSettings settings = AppSettings.getInstance();
		// Only state 1 with weather data shows the panel; every other case hides it, whatever
		// populateData set.
		if (settings.get4x2State() == 1) {
			if (weatherData != null && weatherData.hasData) {
				views.setViewVisibility(getViewId("weather_forecast"), View.VISIBLE);
				// The start index is capped at 3, so the four days read are at most entries 3 to
				// 6. With today at 1 the days are 1 to 4; with today at 5 they are 3 to 6.
				int currentDayIndex = weatherData.getTodayIndex();
				if (currentDayIndex > 3) {
					currentDayIndex = 3;
				}
				for (int index = 0; index < 4; ++index) { // draw 4 days forecast info
					final Weather day = weatherData.getWeather(index + currentDayIndex);
					// DAY_OF_WEEK runs from 1 for Sunday to 7, so 1 is subtracted to index
					// R.array.week from 0.
					setTextWithColor(views, getViewId("forecast_week_" + index), resources.getStringArray(R.array.week)[day.date.get(Calendar.DAY_OF_WEEK) - 1]);
					setTextWithColor(views, getViewId("forecast_range_" + index), day.getMinTemperature() + "°/" + day.getMaxTemperature() + "°");
					if (AppSettings.getInstance().getWidgetStyle() == 0) {
						setImageDrawable(views, getViewId("forecast_icon_" + index), "widget_w_" + day.getDayType());
					} else {
						setImageDrawable(views, getViewId("forecast_icon_" + index), "widget_w_" + day.getDayType());
					}
				}
			} else {
				views.setViewVisibility(getViewId("weather_forecast"), View.INVISIBLE);
			}
		} else {
			views.setViewVisibility(getViewId("weather_forecast"), View.INVISIBLE);
		}
	}

	private void populateFlower(final RemoteViews views) {
		final AppSettings settings = AppSettings.getInstance();
		// With the flower setting off, the view is gone. State -1 hides it, and state 1 shows
		// above_sample_ plus the flower type. Any other state leaves the view's visibility and
		// image unchanged by this method.
		if (!settings.isWidgetFlower()) {
			views.setViewVisibility(getViewId("widget_flower"), View.GONE);
		} else {
			final int FlowerState = GrowthSystem.getInstance().getFlowerState();
			final int FlowerType = GrowthSystem.getInstance().getFlowerType();
			LogUtil.info("Widget_4x2", "setFlower:flowerState=" + FlowerState + ", flowerType=" + FlowerType);
			switch (FlowerState) {
			case -1:
				views.setViewVisibility(getViewId("widget_flower"), View.GONE);
				break;

			case 1:
				views.setViewVisibility(getViewId("widget_flower"), View.VISIBLE);
				setImageDrawable(views, getViewId("widget_flower"), "above_sample_" + FlowerType);
				break;
			default:
				break;
			}
		}

	}

	private void populateSkin(final RemoteViews views) {
		// Most skin helpers skip their work entirely when their view ids resolve to 0, so a skin
		// layout may define any subset of these views.
		LogUtil.info("Widget_4x2", "populateDataSkin");
		populateSkinCity(views);
		populateSkinTime(views);
		populateSkinClock(views);
		populateSkinDate(views);
		populateSkinWeek(views);
		populateSkinLunar(views);
		populateSkinFestival(views);
		populateSkinWeatherImage(views);
		populateSkinWeather(views);
		populateSkinTemp(views);
		populateSkinTempDigits(views);
		populateSkinTempMax(views);
		populateSkinTempMin(views);
		populateSkinFeelTemp(views);
		populateSkinWind(views);
		populateSkinAqiIndex(views);
		populateSkinAqiLevel(views);
		populateSkinAqiImage(views);
		populateSkinUpdateTime(views);
		populateSkinUpdateImage(views);
		populateSkinForecast(views);
		populateSkinFlower(views);
		// These are the same intents as the built-in path, bound to the skin's view names:
		// widget_4x2 for the whole board, and skin_city and skin_update for the broadcasts.
		final Intent intent = new Intent(context, WelcomeActivity.class).addCategory(Intent.CATEGORY_LAUNCHER).setAction(Intent.ACTION_MAIN)
				.putExtra("enterAddWidget", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* no requestCode */, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		views.setOnClickPendingIntent(getViewId("widget_4x2"), pendingIntent);
		Intent intentCity = new Intent("CHANGE_CITY").setPackage(context.getPackageName());
		PendingIntent pendingIntentCity = PendingIntent.getBroadcast(context, 0, intentCity, PendingIntent.FLAG_IMMUTABLE);
		views.setOnClickPendingIntent(getViewId("skin_city"), pendingIntentCity);
		Intent intentUpdate = new Intent("UPDATE_WEATHER").setPackage(context.getPackageName());
		PendingIntent pendingIntentUpadte = PendingIntent.getBroadcast(context, 0, intentUpdate, PendingIntent.FLAG_IMMUTABLE);
		views.setOnClickPendingIntent(getViewId("skin_update"), pendingIntentUpadte);
	}

	private void populateSkinCity(RemoteViews views) {
		final int id = getViewId("skin_city");
		if (id != 0) {
			// The skin's skin_city format receives the city name. When weatherData is null the
			// view is hidden and the format is still applied to an empty name.
			String format = getStringResource("skin_city");
			String city = "";
			if (weatherData != null) {
				views.setViewVisibility(id, View.VISIBLE);
				// relCity is preferred when set, and getRelCity supplies its display text;
				// otherwise the area city is used.
				if (weatherData.relCity != null) { // display local city
					city = weatherData.getRelCity();
				} else { // display area city
					city = weatherData.city;
				}
			} else {
				views.setViewVisibility(id, View.INVISIBLE);
			}
			String text = String.format(format, city);
			views.setTextViewText(id, text);
		}
	}

	private void populateSkinTime(RemoteViews views) {
		final int id1 = getViewId("skin_time_hour_tens");
		final int id2 = getViewId("skin_time_hour_unit");
		final int id3 = getViewId("skin_time_minute_tens");
		final int id4 = getViewId("skin_time_minute_unit");
		final int id5 = getViewId("skin_time_colon");

		// Runs when the skin defines at least one of the five time views.
		if (id1 != 0 || id2 != 0 || id3 != 0 || id4 != 0 || id5 != 0) {
			final Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
			final int minute = calendar.get(Calendar.MINUTE);
			if (!DateFormat.is24HourFormat(context)) {
				if (hourOfDay > 12 && hourOfDay < 24) {
					hourOfDay = hourOfDay - 12;
				} else if (hourOfDay == 0 || hourOfDay == 24) {
					hourOfDay = 12;
				}
			}

			// Uses the same 12-hour mapping as populateTime, with images named skin_time_ plus the
			// digit. For example, 21:40 in 12-hour mode gives hour 9, the tens view gone, then
			// skin_time_9, skin_time_4 and skin_time_0.
			views.setViewVisibility(id1, hourOfDay < 10 ? View.GONE : View.VISIBLE);
			setImageDrawable(views, id1, "skin_time_" + (hourOfDay / 10));
			setImageDrawable(views, id2, "skin_time_" + (hourOfDay % 10));
			setImageDrawable(views, id3, "skin_time_" + (minute / 10));
			setImageDrawable(views, id4, "skin_time_" + (minute % 10));
			setImageDrawable(views, id5, "skin_time_colon");

			// set clock's intent
			final String clockPkg = AppSettings.getInstance().getClockPackageName();
			final String clockActy = AppSettings.getInstance().getClockActivityName();
			LogUtil.info("Widget_4x2", clockPkg + clockActy);
			// All five views share one PendingIntent, so tapping any digit opens the configured
			// clock.
			if (clockPkg != null && clockActy != null) {
				Intent i1 = new Intent();
				i1.setClassName(clockPkg, clockActy);
				PendingIntent pi = PendingIntent.getActivity(context, 0, i1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				views.setOnClickPendingIntent(id1, pi);
				views.setOnClickPendingIntent(id2, pi);
				views.setOnClickPendingIntent(id3, pi);
				views.setOnClickPendingIntent(id4, pi);
				views.setOnClickPendingIntent(id5, pi);
			}
		}
	}

	private void populateSkinClock(RemoteViews views) {
		final int id = getViewId("skin_time");
		if (id != 0) {
			final Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
			final int minute = calendar.get(Calendar.MINUTE);
			if (!DateFormat.is24HourFormat(context)) {
				if (hourOfDay > 12 && hourOfDay < 24) {
					hourOfDay = hourOfDay - 12;
				} else if (hourOfDay == 0 || hourOfDay == 24) {
					hourOfDay = 12;
				}
			}

			// The skin_time format receives the converted hour and the minute as two integers, so
			// the skin decides padding and separators.
			String format = getStringResource("skin_time");
			String text = String.format(format, hourOfDay, minute);
			views.setTextViewText(id, text);

			// set clock's intent
			final String clockPkg = AppSettings.getInstance().getClockPackageName();
			final String clockActy = AppSettings.getInstance().getClockActivityName();
			LogUtil.info("Widget_4x2", clockPkg + clockActy);
			if (clockPkg != null && clockActy != null) {
				Intent i1 = new Intent();
				i1.setClassName(clockPkg, clockActy);
				PendingIntent pi = PendingIntent.getActivity(context, 0, i1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				views.setOnClickPendingIntent(id, pi);
			}
		}
	}

	private void populateSkinDate(RemoteViews views) {
		final int id = getViewId("skin_date");
		if (id != 0) {
			Time time = new Time();
			time.setToNow();
			String format = getStringResource("skin_date");
			// Time.month is zero-based, so month + 1 and monthDay are passed to the skin_date
			// format.
			String text = String.format(format, time.month + 1, time.monthDay);
			views.setTextViewText(id, text);
		}
	}

	private void populateSkinWeek(RemoteViews views) {
		final int id = getViewId("skin_week");
		if (id != 0) {
			Time time = new Time();
			time.setToNow();
			String[] values = getStringArrayResource("skin_weeks");
			String format = getStringResource("skin_week");
			// Time.weekDay runs from 0 for Sunday to 6, so skin_weeks needs seven entries starting
			// with Sunday.
			String text = String.format(format, values[time.weekDay]);
			views.setTextViewText(id, text);
		}
	}

	private void populateSkinLunar(RemoteViews views) {
		final int id = getViewId("skin_lunar");
		if (id != 0) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			String format = getStringResource("skin_lunar");
			// LunarCalendar formats the current moment as a lunar date, which is then placed into
			// the skin_lunar format.
			String value = LunarCalendar.formatLunarDate(context, calendar);
			String text = String.format(format, value);
			views.setTextViewText(id, text);
		}
	}

	private void populateSkinFestival(RemoteViews views) {
		final int id = getViewId("skin_festival");
		if (id != 0) {
			final FestivalInfo nearestFestival = FestivalDatabase.getNearestFestival(context);
			final Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			String text = FestivalDatabase.getSolarTermName(context, year, month, day);
			// Same priority as populateFestival: today's festival, then today's solar term, then
			// the coming festival formatted by skin_festival with its name and day offset, and
			// otherwise an empty string.
			if (nearestFestival != null && nearestFestival.dayOffset == 0) {
				text = nearestFestival.festivalName;
			} else {
				if (text == null) {
					if (nearestFestival != null) {
						String format = getStringResource("skin_festival");
						text = String.format(format, nearestFestival.festivalName, nearestFestival.dayOffset);
					} else {
						text = "";
					}
				}
			}
			views.setTextViewText(id, text);
		}
	}

	private void populateSkinWeatherImage(RemoteViews views) {
		final int id = getViewId("skin_weather_image");
		if (id != 0) {
			if (weatherData != null && weatherData.hasData) {
				/* Use today's weather */
				final Weather todayWeather = weatherData.getWeather(weatherData.getTodayIndex());
				// The image name is skin_weather_ plus today's weather type; skin_weather_na is
				// used when there is no data.
				setImageDrawable(views, id, "skin_weather_" + todayWeather.getType());
			} else {
				setImageDrawable(views, id, "skin_weather_na");
			}
		}
	}

	private void populateSkinWeather(RemoteViews views) {
		final int id = getViewId("skin_weather");
		if (id != 0) {
			String format = getStringResource("skin_weather");
			String text = "";
			// Without data the text stays empty instead of a formatted placeholder; the
			// temperature, wind, AQI and update-time text helpers below follow the same rule.
			if (weatherData != null && weatherData.hasData) {
				/* Use today's weather */
				final Weather todayWeather = weatherData.getWeather(weatherData.getTodayIndex());
				text = String.format(format, todayWeather.getShortDescription());
			}
			views.setTextViewText(id, text);
		}
	}

	private void populateSkinTemp(RemoteViews views) {
		final int id = getViewId("skin_temp");
		if (id != 0) {
			String format = getStringResource("skin_temp");
			String text = "";
			if (weatherData != null && weatherData.hasData) {
				// tempNow is passed as its stored string, so this text view needs no integer
				// parse, unlike populateSkinTempDigits.
				text = String.format(format, weatherData.weathers.tempNow);
			}
			views.setTextViewText(id, text);
		}
	}

	private void populateSkinTempDigits(RemoteViews views) {
		final int id1 = getViewId("skin_temp_minus");
		final int id2 = getViewId("skin_temp_tens");
		final int id3 = getViewId("skin_temp_unit");
		final int id4 = getViewId("skin_temp_degree");

		if (id1 != 0 || id2 != 0 || id3 != 0 || id4 != 0) {
			// Image version of the current temperature, following populateTemperature with
			// skin_temp_ names. Without data all four views are gone rather than invisible, so
			// they give up their space.
			if (weatherData != null && weatherData.hasData) {
				// Example: -3 shows skin_temp_minus, hides the tens view and sets skin_temp_3 as
				// the unit digit.
				int currentTemp = Integer.valueOf(weatherData.weathers.tempNow);
				if (currentTemp < 0) { // minus
					views.setViewVisibility(id1, View.VISIBLE);
					setImageDrawable(views, id1, "skin_temp_minus");
					currentTemp = -currentTemp;
				} else {
					views.setViewVisibility(id1, View.GONE);
				}
				if (currentTemp / 10 == 0) { // single digit
					views.setViewVisibility(id2, View.GONE);
				} else {
					views.setViewVisibility(id2, View.VISIBLE);
					setImageDrawable(views, id2, "skin_temp_" + (currentTemp / 10));
				}
				views.setViewVisibility(id3, View.VISIBLE);
				views.setViewVisibility(id4, View.VISIBLE);
				setImageDrawable(views, id3, "skin_temp_" + (currentTemp % 10));
				setImageDrawable(views, id4, "skin_temp__degree");
			} else {
				views.setViewVisibility(id1, View.GONE);
				views.setViewVisibility(id2, View.GONE);
				views.setViewVisibility(id3, View.GONE);
				views.setViewVisibility(id4, View.GONE);
			}
		}
	}

	private void populateSkinTempMax(RemoteViews views) {
		final int id = getViewId("skin_temp_max");
		if (id != 0) {
			String format = getStringResource("skin_temp_max");
			String text = "";
			// Max and min both come from today's forecast entry via getTodayIndex, not from the
			// current reading.
			if (weatherData != null && weatherData.hasData) {
				final Weather todayWeather = weatherData.getWeather(weatherData.getTodayIndex());
				text = String.format(format, todayWeather.getMaxTemperature());
			}
			views.setTextViewText(id, text);
		}
	}

	private void populateSkinTempMin(RemoteViews views) {
		final int id = getViewId("skin_temp_min");
		if (id != 0) {
			String format = getStringResource("skin_temp_min");
			String text = "";
			if (weatherData != null && weatherData.hasData) {
				final Weather todayWeather = weatherData.getWeather(weatherData.getTodayIndex());
				text = String.format(format, todayWeather.getMinTemperature());
			}
			views.setTextViewText(id, text);
		}
	}

	private void populateSkinFeelTemp(RemoteViews views) {
		final int id = getViewId("skin_feeltemp");
		if (id != 0) {
			String format = getStringResource("skin_feeltemp");
			String text = "";
			if (weatherData != null && weatherData.hasData) {
				text = String.format(format, weatherData.getFeelTemp());
			}
			views.setTextViewText(id, text);
		}
	}

	private void populateSkinWind(RemoteViews views) {
		final int id = getViewId("skin_wind");
		if (id != 0) {
			String format = getStringResource("skin_wind");
			String text = "";
			if (weatherData != null && weatherData.hasData) {
				final Weather todayWeather = weatherData.getWeather(weatherData.getTodayIndex());
				// Same source order as populateWind, live wind text first and today's forecast
				// description otherwise. It has no AQI switch, because skins show wind and AQI in
				// separate views.
				if (weatherData.weathers != null && weatherData.weathers.winNow != null) {
					text = String.format(format, weatherData.weathers.winNow);
				} else {
					text = String.format(format, todayWeather.getWindDescription());
				}
			}
			views.setTextViewText(id, text);
		}
	}

	private void populateSkinAqiIndex(RemoteViews views) {
		final int id = getViewId("skin_aqi_index");
		if (id != 0) {
			String format = getStringResource("skin_aqi_index");
			String text = "";
			// AQIData is shown as stored, even when it has no known level; the level text is
			// handled separately.
			if (weatherData != null && weatherData.hasData && weatherData.weathers != null && weatherData.weathers.AQIData != null) {
				text = String.format(format, weatherData.weathers.AQIData);
			}
			views.setTextViewText(id, text);
		}
	}

	private void populateSkinAqiLevel(RemoteViews views) {
		final int id = getViewId("skin_aqi_level");
		if (id != 0) {
			String format = getStringResource("skin_aqi_level");
			String[] levels = getStringArrayResource("skin_aqi_levels");
			String text = "";
			// Only a non-negative level indexes skin_aqi_levels, which must have an entry for
			// every such level.
			if (weatherData != null && weatherData.hasData && weatherData.getAQIDataLevel() >= 0) {
				text = String.format(format, levels[weatherData.getAQIDataLevel()]);
			}
			views.setTextViewText(id, text);
		}
	}

	private void populateSkinAqiImage(RemoteViews views) {
		final int id = getViewId("skin_aqi_image");
		if (id != 0) {
			if (weatherData != null && weatherData.hasData) {
				views.setViewVisibility(id, View.VISIBLE);
				// The image name is skin_aqi_ plus the level as returned; a level of 2, for
				// example, gives skin_aqi_2.
				setImageDrawable(views, id, "skin_aqi_" + weatherData.getAQIDataLevel());
			} else {
				views.setViewVisibility(id, View.INVISIBLE);
			}
		}
	}

	private void populateSkinUpdateTime(RemoteViews views) {
		final int id = getViewId("skin_update_time");
		if (id != 0) {
			String format = getStringResource("skin_update_time");
			String text = "";
			if (weatherData != null && weatherData.hasData) {
				// An updateDate of 0 gives empty text even when other data is present.
				if (weatherData.updateDate != 0) {
					text = String.format(format, WeatherData.getWidgetUpdateString(weatherData.updateDate));
				} else {
					text = "";
				}
			}
			views.setTextViewText(id, text);
		}
	}

	private void populateSkinUpdateImage(RemoteViews views) {
		final int id1 = getViewId("skin_update_image");
		final int id2 = getViewId("skin_update_progressbar");
		if (id1 != 0 || id2 != 0) {
			setImageDrawable(views, id1, "skin_update_image");
			// While an update for the current city is queued, the progress bar replaces the
			// refresh image; otherwise the image shows and the bar is hidden.
			if (UpdateManager.getInstance().isCurrentCityQueued()) {
				views.setViewVisibility(id1, View.INVISIBLE);
				views.setViewVisibility(id2, View.VISIBLE);
			} else {
				views.setViewVisibility(id1, View.VISIBLE);
				views.setViewVisibility(id2, View.INVISIBLE);
			}
		}
	}

	private void populateSkinForecast(RemoteViews views) {
		// Format strings and arrays are loaded once before the loop, even when the skin defines no
		// forecast views. getStringResource throws if neither the skin nor this app defines one of
		// them.
		String[] weeks = getStringArrayResource("skin_forecast_weeks");
		String formatWeek = getStringResource("skin_forecast_week");
		String formatMax = getStringResource("skin_forecast_max");
		String formatMin = getStringResource("skin_forecast_min");
		int index = 0;
		// Fills up to four forecast slots and stops at the first index whose four views are all
		// absent, so a skin may define only the first two or three days. Each slot that exists is
		// shown with data or hidden without it.
		while (index < 4) {
			final int id1 = getViewId("skin_forecast_icon_" + index);
			final int id2 = getViewId("skin_forecast_week_" + index);
			final int id3 = getViewId("skin_forecast_max_" + index);
			final int id4 = getViewId("skin_forecast_min_" + index);
			if (id1 != 0 || id2 != 0 || id3 != 0 || id4 != 0) {
				if (weatherData != null && weatherData.hasData) {
					// Same cap as populateForecast: the start index never exceeds 3, so at most
					// entry 6 is read.
					int currentDayIndex = weatherData.getTodayIndex();
					if (currentDayIndex > 3) {
						currentDayIndex = 3;
					}
					final Weather day = weatherData.getWeather(index + currentDayIndex);
					String week = String.format(formatWeek, weeks[day.date.get(Calendar.DAY_OF_WEEK) - 1]);
					String max = String.format(formatMax, day.getMaxTemperature());
					String min = String.format(formatMin, day.getMinTemperature());
					views.setViewVisibility(id2, View.VISIBLE);
					views.setViewVisibility(id3, View.VISIBLE);
					views.setViewVisibility(id4, View.VISIBLE);
					views.setViewVisibility(id1, View.VISIBLE);
					views.setTextViewText(id2, week);
					views.setTextViewText(id3, max);
					views.setTextViewText(id4, min);
					setImageDrawable(views, id1, "skin_weather_icon_" + day.getDayType());
				} else {
					views.setViewVisibility(id2, View.INVISIBLE);
					views.setViewVisibility(id3, View.INVISIBLE);
					views.setViewVisibility(id4, View.INVISIBLE);
					views.setViewVisibility(id1, View.INVISIBLE);
				}
				++index;
			} else {
				break;
			}
		}
	}

	private void populateSkinFlower(RemoteViews views) {
		final int id1 = getViewId("skin_flower");
		if (id1 != 0) {
			// The view is hidden first and shown only for state 1 with the flower setting on, so
			// every other state leaves it invisible. The image name is skin_flower_ plus the
			// flower type.
			views.setViewVisibility(id1, View.INVISIBLE);
			final AppSettings settings = AppSettings.getInstance();
			if (settings.isWidgetFlower()) {
				final int FlowerState = GrowthSystem.getInstance().getFlowerState();
				final int FlowerType = GrowthSystem.getInstance().getFlowerType();
				LogUtil.info("Widget_4x2", "setFlower:flowerState=" + FlowerState + ", flowerType=" + FlowerType);
				switch (FlowerState) {
				case 1:
					views.setViewVisibility(id1, View.VISIBLE);
					setImageDrawable(views, id1, "skin_flower_" + FlowerType);
					break;
				default:
					break;
				}
			}
		}
	}

	private String getStringResource(final String name) { // resource name
		String strResult = null;
		// Looks the name up in the chosen resources first and uses this app's string of the same
		// name if the skin lacks it. If neither defines it, idDefault is 0 and getString throws
		// Resources.NotFoundException.
		final int id = getResourceId(name, "string");
		if (id != 0) {
			strResult = resources.getString(id);
		} else {
			final int idDefault = context.getResources().getIdentifier(name, "string", context.getPackageName());
			strResult = context.getResources().getString(idDefault);
		}

		return strResult;
	}

	private String[] getStringArrayResource(final String name) { // resource name
		String[] strResult = null;

		// Uses the same two-step lookup for string arrays, with the same exception when this app
		// also lacks the name.
		final int id = getResourceId(name, "array");
		if (id != 0) {
			strResult = resources.getStringArray(id);
		} else {
			final int idDefault = context.getResources().getIdentifier(name, "array", context.getPackageName());
			strResult = context.getResources().getStringArray(idDefault);
		}

		return strResult;
	}
}
