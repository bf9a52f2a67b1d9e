/*
 * Builds the RemoteViews for the 5x2 home-screen widget and fills them either from the app's own
 * layout or from an external skin package named in AppSettings. buildViews first calls
 * registerInstance to pick the package, its Resources and the layout id. It then lets WidgetBase
 * create the views and hands them to bindWeatherViews for the built-in layout or bindSkinViews for
 * a skin. Skin binders skip any view whose id resolves to 0 and read their format strings from the
 * skin, falling back to the app's own resources. Clicks are wired to PendingIntents that open the
 * welcome activity or a configured clock app, or send package-scoped broadcasts for city change,
 * state change and refresh.
 */
package com.dravinex.zqWeather.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.dravinex.zqWeather.activity.WelcomeActivity;
import com.dravinex.zqWeather.growUp.GrowthSystem;

import java.util.Calendar;

public class WeatherWidget5x2 extends WidgetBase {
	
	/**
	 * Package context of the skin chosen in registerInstance, used there only to obtain its
	 * Resources; it stays null if that package cannot be found.
	 */
	Context skinContext = null;
	
	public WeatherWidget5x2(Context context, int appWidgetId) {
		super(context, appWidgetId);
	}
	
	/**
	 * Re-reads the chosen package on every buildViews call, so a skin switched in AppSettings
	 * applies at the next rebuild. It sets packageName, resources and layoutId, which every later
	 * lookup in this class depends on, so it must run before super.buildViews.
	 */
	private void registerInstance() {
		try {
			packageName = AppSettings.getInstance().getUsePackage();
			// CONTEXT_IGNORE_SECURITY lets the context load another package's resources. If the
			// package is not installed, NameNotFoundException drops the widget back to the app's
			// own package and resources.
			skinContext = context.createPackageContext(getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
			resources = skinContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			packageName = context.getPackageName();
			resources = context.getResources();
		}
		String layoutName;
		
		// Get the screen resolution
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// Meizu device with a 640x960 screen uses its own layout
		if(getPackageName().equals(context.getPackageName()) && Build.MANUFACTURER.toString().equals("Meizu") && width == 640 && height == 960) {
			layoutName = "widget_5x2_meizu";
		} else {	
		    layoutName = "widget_5x2";
		}
		LogUtil.info("Widget_5x2", "name: " + layoutName);
		
		layoutId = getLayoutId(layoutName);
		LogUtil.info("Widget_5x2", "layoutId : " + layoutId + " , packageName : " + packageName);
	}

	@Override
	public RemoteViews buildViews() {
		registerInstance();
		
		// WidgetBase may return null, in which case nothing is bound and null is passed on to the
		// caller.
		RemoteViews remoteViews = super.buildViews();

		if (remoteViews != null) {
			// Matching the app's own package means the built-in layout, whose views all exist. Any
			// other package goes through the skin binders, which tolerate missing views.
			if (getPackageName().equals(context.getPackageName())) {
				bindWeatherViews(remoteViews);
			} else {
				bindSkinViews(remoteViews);
			}
		}
		
		return remoteViews;
	}

	/**
	 * Synchronizes on the shared widgetInstances map so concurrent lookups for one widget id see a
	 * consistent entry. If the id maps to a different WidgetBase subclass, that instance is
	 * unregistered and a new one is built, so the cast below cannot fail.
	 */
	public static WeatherWidget5x2 getInstance(Context context, int appWidgetId) {
		synchronized (widgetInstances) {
			WidgetBase instance = widgetInstances.get(appWidgetId);
			if (null == instance) {
				instance = new WeatherWidget5x2(context, appWidgetId);
			} else if (!(instance instanceof WeatherWidget5x2)) {
				LogUtil.warn("Widget_5x2", "getInstance ClassCastException");
				instance.unregisterInstance();
				instance = new WeatherWidget5x2(context, appWidgetId);
			}
			return (WeatherWidget5x2)instance;
		}
	}
	
	private void bindWeatherViews(RemoteViews remoteViews) {
		LogUtil.debug("Widget_5x2", "populateData");
		
		// Local copy of the field; it holds the same Context.
		Context context = this.context;

		remoteViews.setViewVisibility(getViewId("widget_time_info"), View.VISIBLE);
		remoteViews.setViewVisibility(getViewId("widget_weather_info"), View.VISIBLE);
		// State 0 shows the current-weather panel and any other value shows the forecast panel.
		// bindForecast later treats only 1 as forecast and hides that panel again when there is no
		// data.
		if (AppSettings.getInstance().get5x2State() == 0) {
			remoteViews.setViewVisibility(getViewId("weather_current"), View.VISIBLE);
			remoteViews.setViewVisibility(getViewId("weather_forecast"), View.INVISIBLE);
		} else {
			remoteViews.setViewVisibility(getViewId("weather_current"), View.INVISIBLE);
			remoteViews.setViewVisibility(getViewId("weather_forecast"), View.VISIBLE);
		}
		
		// Style 0 pairs black lines here with the "widget_t_black_" digit images in
		// bindTemperature and bindClock, and other styles use white with "widget_t_". The three
		// checks must agree. The colors are opaque ARGB ints.
		if (AppSettings.getInstance().getWidgetStyle() == 0) {
			remoteViews.setInt(getViewId("widget_city_underline"), "setBackgroundColor", 0xff000000);
			remoteViews.setInt(getViewId("widget_divider"), "setBackgroundColor", 0xff000000);
		} else {
			remoteViews.setInt(getViewId("widget_city_underline"), "setBackgroundColor", 0xffffffff);
			remoteViews.setInt(getViewId("widget_divider"), "setBackgroundColor", 0xffffffff);
		}
		
		// RemoteViews applies actions in the order they were added, so where two helpers touch the
		// same view the later call wins. For example, bindForecast overrides the weather_forecast
		// visibility set above.
		setCityText(remoteViews);
		setWeekText(remoteViews);
		setDateText(remoteViews);
		setLunarText(remoteViews);
		setBoardColor(remoteViews);
		bindClock(remoteViews);
		bindFestival(remoteViews);
		bindAirQuality(remoteViews);
		bindForecast(remoteViews);
		bindFlower(remoteViews);
		updateStatusViews(remoteViews);
		bindTemperature(remoteViews);
		
		// Tapping the board opens the welcome activity as a launcher entry with the enterAddWidget
		// extra. FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent,
		// and FLAG_IMMUTABLE gives the mutability flag newer Android versions require.
		Intent intent = new Intent(context, WelcomeActivity.class);
		intent.addCategory("android.intent.category.LAUNCHER");
		intent.setAction("android.intent.action.MAIN");
		intent.putExtra("enterAddWidget", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		remoteViews.setOnClickPendingIntent(getViewId("widget_board"), pi);
		
		// setPackage limits these broadcasts to this app. They all use request code 0, but their
		// actions differ, so the system keeps them as separate PendingIntents instead of merging
		// them.
		Intent cityIntent = new Intent("CHANGE_CITY_5x2").setPackage(context.getPackageName());
		PendingIntent cityPendingIntent = PendingIntent.getBroadcast(context, 0, cityIntent, PendingIntent.FLAG_IMMUTABLE);
		remoteViews.setOnClickPendingIntent(getViewId("widget_city"), cityPendingIntent);
		PendingIntent markPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent("CHANGE_STATE_5x2").setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
		remoteViews.setOnClickPendingIntent(getViewId("widget_mark"), markPendingIntent);
		
		Intent updateIntent = new Intent("UPDATE_WEATHER_5x2").setPackage(context.getPackageName());
		PendingIntent updatePendingIntent = PendingIntent.getBroadcast(context, 0, updateIntent, PendingIntent.FLAG_IMMUTABLE);
		remoteViews.setOnClickPendingIntent(getViewId("widget_update_icon"), updatePendingIntent);
	}

	/**
	 * Current AQI and current wind share one slot, and exactly one of them is shown. A level of 0
	 * or more means AQI data exists. A negative level falls back to the live wind text, or to
	 * today's forecast wind when that text is null.
	 */
	private void bindAirQuality(RemoteViews remoteViews) {
		if (weatherData == null || !weatherData.hasData || weatherData.weathers == null) {
			remoteViews.setViewVisibility(getViewId("current_aqi"), View.INVISIBLE);
			remoteViews.setViewVisibility(getViewId("current_wind"), View.INVISIBLE);
			return;
		}
		if (weatherData.getAQIDataLevel() >= 0) {
			remoteViews.setViewVisibility(getViewId("current_aqi"), View.VISIBLE);
			remoteViews.setViewVisibility(getViewId("current_wind"), View.INVISIBLE);
			// This only runs for the built-in package, so resources are the app's own and the
			// R.array id is valid. The level must be a valid index into aqi_level_text.
			String[] levels = resources.getStringArray(R.array.aqi_level_text);
			setTextWithColor(remoteViews, getViewId("current_aqi_level"), levels[weatherData.getAQIDataLevel()]);
			remoteViews.setTextViewText(getViewId("current_aqi_index"), weatherData.weathers.AQIData);
			remoteViews.setInt(getViewId("current_aqi_index"), "setBackgroundColor", weatherData.getAQIDataShortLevelColor());
		} else {
			remoteViews.setViewVisibility(getViewId("current_aqi"), View.INVISIBLE);
			remoteViews.setViewVisibility(getViewId("current_wind"), View.VISIBLE);
			if (weatherData.weathers.winNow != null) {
				setTextWithColor(remoteViews, getViewId("current_wind"), weatherData.weathers.winNow);
			} else {
				WeatherData.Weather weather = weatherData.getWeather(weatherData.getTodayIndex());
				String windDescription = weather.getWindDescription();
				setTextWithColor(remoteViews, getViewId("current_wind"), windDescription);
			}
		}
	}
	
	/**
	 * Draws the current temperature as digit images (minus sign, tens, units, degree) plus today's
	 * min/max as text. Without data, the temperature groups and update text are hidden and the
	 * "na" icon is shown.
	 */
	private void bindTemperature(RemoteViews remoteViews) {
		if (weatherData != null && weatherData.hasData) {
			WeatherData.Weather weather = weatherData.getWeather(weatherData.getTodayIndex());
			
			remoteViews.setViewVisibility(getViewId("current_temp"), View.VISIBLE);
			remoteViews.setViewVisibility(getViewId("current_temp_min"), View.VISIBLE);
			remoteViews.setViewVisibility(getViewId("current_temp_max"), View.VISIBLE);
			
			String resPrefix;
			if (AppSettings.getInstance().getWidgetStyle() == 0) {
				resPrefix = "widget_t_black_";
			} else {
				resPrefix = "widget_t_";
			}
			
			// tempNow must be an integer string, since Integer.valueOf throws
			// NumberFormatException otherwise. Examples: -7 shows the minus sign, becomes 7, hides
			// the tens digit and uses unit image "…7"; 23 uses tens "…2" and unit "…3".
			int tempNow = Integer.valueOf(weatherData.weathers.tempNow);
			if (tempNow < 0) {
				remoteViews.setViewVisibility(getViewId("current_temp_minus"), View.VISIBLE);
				tempNow = -tempNow;
			} else {
				remoteViews.setViewVisibility(getViewId("current_temp_minus"), View.GONE);
			}
			if (tempNow / 10 == 0) {
				remoteViews.setViewVisibility(getViewId("current_temp_tens"), View.GONE);
			} else {
				remoteViews.setViewVisibility(getViewId("current_temp_tens"), View.VISIBLE);
				setImageDrawable(remoteViews, getViewId("current_temp_tens"), resPrefix + tempNow / 10);
			}
			// The minus image is assigned whether or not it is visible, so it is ready whenever
			// the sign is shown.
			setImageDrawable(remoteViews, getViewId("current_temp_minus"), resPrefix + "minus");
			setImageDrawable(remoteViews, getViewId("current_temp_unit"), resPrefix + tempNow % 10);
			setImageDrawable(remoteViews, getViewId("current_temp_degree"), resPrefix + "degree");
			setImageDrawable(remoteViews, getViewId("current_temp_min_degree"), resPrefix + "degree");
			setImageDrawable(remoteViews, getViewId("current_temp_max_degree"), resPrefix + "degree");
			
			setTextWithColor(remoteViews, getViewId("current_temp_min_value"), weather.getMinTemperature() + "");
			setTextWithColor(remoteViews, getViewId("current_temp_max_value"), weather.getMaxTemperature() + "");
			
			// The icon name is built from today's type, and the setImageDrawable override below
			// prefers a "_5x2" variant of it when one exists.
			setImageDrawable(remoteViews, getViewId("widget_weather_icon"), "widget_w_" + weather.getType());
			remoteViews.setViewVisibility(getViewId("update_state"), View.VISIBLE);
			// update_state shows the text WeatherData.getWidgetUpdateString builds from the stored
			// updateDate.
			setTextWithColor(remoteViews, getViewId("update_state"), WeatherData.getWidgetUpdateString(weatherData.updateDate));
		} else {
			remoteViews.setViewVisibility(getViewId("current_temp"), View.INVISIBLE);
			remoteViews.setViewVisibility(getViewId("current_temp_min"), View.INVISIBLE);
			remoteViews.setViewVisibility(getViewId("current_temp_max"), View.INVISIBLE);
			remoteViews.setViewVisibility(getViewId("update_state"), View.INVISIBLE);
			setImageDrawable(remoteViews, getViewId("widget_weather_icon"), "widget_w_na");
		}
	}

	/**
	 * Draws the clock with digit images for the widget's style and links a tap to the clock app
	 * set in AppSettings.
	 */
	private void bindClock(RemoteViews remoteViews) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		int hour = c.get(Calendar.HOUR_OF_DAY); // 0..23
		int minute = c.get(Calendar.MINUTE); // 0..59

		String resPrefix;
		if (AppSettings.getInstance().getWidgetStyle() == 0) {
			resPrefix = "widget_t_black_";
		} else {
			resPrefix = "widget_t_";
		}

		// In 12-hour mode, 13..23 become 1..11, midnight (0) becomes 12 and noon stays 12. The
		// AM/PM label reads Calendar.AM_PM, where 0 is AM; in 24-hour mode the label is removed.
		if (!DateFormat.is24HourFormat(context)) {
			if (hour > 12 && hour < 24) {
				hour -= 12;
			} else if (hour == 0 || hour == 24) {
				hour = 12;
			}
			remoteViews.setViewVisibility(getViewId("widget_time_am_pm"), View.VISIBLE);
			setTextWithColor(remoteViews, getViewId("widget_time_am_pm"), c.get(Calendar.AM_PM) == 0 ? "AM" : "PM");
		} else {
			remoteViews.setViewVisibility(getViewId("widget_time_am_pm"), View.GONE);
		}
		
		// Hours below 10 drop the leading digit, so 9:05 reads "9:05". Minutes always use two
		// images, so 5 minutes gives "0" and "5".
		if (hour < 10) {
			remoteViews.setViewVisibility(getViewId("widget_time_hour1"), View.GONE);
		} else {
			remoteViews.setViewVisibility(getViewId("widget_time_hour1"), View.VISIBLE);
			setImageDrawable(remoteViews, getViewId("widget_time_hour1"), resPrefix + hour / 10);
		}
		
		setImageDrawable(remoteViews, getViewId("widget_time_hour1"), resPrefix + hour / 10);
		setImageDrawable(remoteViews, getViewId("widget_time_hour2"), resPrefix + hour % 10);
		
		setImageDrawable(remoteViews, getViewId("widget_time_minute1"), resPrefix + minute / 10);
		setImageDrawable(remoteViews, getViewId("widget_time_minute2"), resPrefix + minute % 10);
		
		setImageDrawable(remoteViews, getViewId("widget_time_colon"), resPrefix + "colon");
		
		String packageName = AppSettings.getInstance().getClockPackageName();
		String className = AppSettings.getInstance().getClockActivityName();
		
		LogUtil.debug("Widget_5x2", packageName + className);
		
		// The click handler is set only when both the package and the activity name are
		// configured.
		if (packageName != null && className != null) {
			Intent clickIntent = new Intent();
			clickIntent.setClassName(packageName, className);
			remoteViews.setOnClickPendingIntent(getViewId("widget_time"),
					PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		} 
	}

	/**
	 * Shows, in this order of priority: a festival falling today, then today's solar term, then
	 * the nearest festival with its day countdown from time_festival_prompt, and otherwise an
	 * empty string. Calendar.MONTH is zero-based, hence the +1 passed to getSolarTermName.
	 */
	private void bindFestival(RemoteViews remoteViews) {
		FestivalInfo info = FestivalDatabase.getNearestFestival(context);
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		String solarTermName = FestivalDatabase.getSolarTermName(context, year, month, day);
		if (info != null) {
			if (info.dayOffset == 0) {
				setTextWithColor(remoteViews, getViewId("current_festival"), info.festivalName);
			} else {
				if (solarTermName != null) {
					setTextWithColor(remoteViews, getViewId("current_festival"), solarTermName);
				} else {
					setTextWithColor(remoteViews, getViewId("current_festival"), resources.getString(R.string.time_festival_prompt,
							info.festivalName, info.dayOffset));
				}
			}
		} else {
			if (solarTermName != null) {
				setTextWithColor(remoteViews, getViewId("current_festival"), solarTermName);
			} else {
				setTextWithColor(remoteViews, getViewId("current_festival"), "");
			}
		}
	}
	
	/**
	 * Shows four consecutive days from the weather list, starting at today's index capped at 3.
	 * With today=1 it shows indices 1..4, and with today=5 it shows 3..6.
	 */
	private void bindForecast(RemoteViews remoteViews) {
		if (AppSettings.getInstance().get5x2State() == 1) {
			if (weatherData != null && weatherData.hasData) {
				remoteViews.setViewVisibility(getViewId("weather_forecast"), View.VISIBLE);
				final int N = 4;
				final int today = weatherData.getTodayIndex();
				final int start = today > N - 1 ? N - 1 : today;
				int index;
				WeatherData.Weather weather;
				for(int i = 0; i < N; ++i) {
					index = i + start;
					weather = weatherData.getWeather(index);
					// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes a
					// seven-entry week array that starts on Sunday.
					setTextWithColor(remoteViews, getViewId("forecast_week_" + i),
							resources.getStringArray(R.array.week)[weather.date.get(Calendar.DAY_OF_WEEK) - 1]);
					// Renders the day's range as "min°/max°", for example "12°/20°".
					setTextWithColor(remoteViews, getViewId("forecast_range_" + i),
							weather.getMinTemperature() + "°" + "/" + weather.getMaxTemperature() + "°");
					
					if (AppSettings.getInstance().getWidgetStyle() == 0) {
						setImageDrawable(remoteViews, getViewId("forecast_icon_" + i),
								"widget_w_" + weather.getDayType());
					} else {
						setImageDrawable(remoteViews, getViewId("forecast_icon_" + i),
								"widget_w_" + weather.getDayType());
					}
				}
			} else {
				remoteViews.setViewVisibility(getViewId("weather_forecast"), View.INVISIBLE);
			}
		} else {
			remoteViews.setViewVisibility(getViewId("weather_forecast"), View.INVISIBLE);
		}
	}
	/**
	 * The setting being off hides the flower. GrowthSystem state -1 hides it and state 1 shows
	 * "above_sample_<type>". Any other state leaves the view's visibility as it already was.
	 */
	private void bindFlower(RemoteViews remoteViews) {
		if (!AppSettings.getInstance().isWidgetFlower()) {
			remoteViews.setViewVisibility(getViewId("widget_flower"), View.GONE);
			return;
		}
		
		int flowerState = GrowthSystem.getInstance().getFlowerState();
		int flowerType = GrowthSystem.getInstance().getFlowerType();
		LogUtil.debug("Widget_5x2", "setFlower:flowerState=" + flowerState + ", flowerType=" + flowerType);
		switch (flowerState) {
		case -1:
			remoteViews.setViewVisibility(getViewId("widget_flower"), View.GONE);
			break;
		case 1:
			remoteViews.setViewVisibility(getViewId("widget_flower"), View.VISIBLE);
			setImageDrawable(remoteViews, getViewId("widget_flower"), "above_sample_" + flowerType);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each skin binder checks for its own view id, so a skin layout may contain any subset of
	 * these views. The launch tap is attached to the skin's root id widget_5x2 rather than
	 * widget_board.
	 */
	private void bindSkinViews(RemoteViews remoteViews) {
		LogUtil.debug("Widget_5x2", "populateDataSkin");
		
		bindSkinCity(remoteViews);
		bindSkinClock(remoteViews);
		bindSkinTime(remoteViews);
		bindSkinDate(remoteViews);
		bindSkinWeek(remoteViews);
		bindSkinLunar(remoteViews);
		bindSkinFestival(remoteViews);
		
		bindSkinWeatherImage(remoteViews);
		bindSkinWeather(remoteViews);
		bindSkinTemp(remoteViews);
		bindSkinTempDigits(remoteViews);
		bindSkinTempMax(remoteViews);
		bindSkinTempMin(remoteViews);
		bindSkinFeelTemp(remoteViews);
		bindSkinWind(remoteViews);
		bindSkinAqiIndex(remoteViews);
		bindSkinAqiLevel(remoteViews);
		bindSkinAqiImage(remoteViews);
		bindSkinUpdateTime(remoteViews);
		bindSkinUpdateState(remoteViews);
		bindSkinForecast(remoteViews);
		bindSkinFlower(remoteViews);
	
		// Same welcome-activity intent and flags as the built-in path.
		Intent intent = new Intent(context, WelcomeActivity.class);
		intent.addCategory("android.intent.category.LAUNCHER");
		intent.setAction("android.intent.action.MAIN");
		intent.putExtra("enterAddWidget", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		remoteViews.setOnClickPendingIntent(getViewId("widget_5x2"), pi);
		
		// The city and refresh broadcasts match the built-in ones, but they are attached to the
		// skin's view names skin_city and skin_update.
		Intent cityIntent = new Intent("CHANGE_CITY_5x2").setPackage(context.getPackageName());
		PendingIntent cityPendingIntent = PendingIntent.getBroadcast(context, 0, cityIntent, PendingIntent.FLAG_IMMUTABLE);
		remoteViews.setOnClickPendingIntent(getViewId("skin_city"), cityPendingIntent);
		Intent updateIntent = new Intent("UPDATE_WEATHER_5x2").setPackage(context.getPackageName());
		PendingIntent updatePendingIntent = PendingIntent.getBroadcast(context, 0, updateIntent, PendingIntent.FLAG_IMMUTABLE);
		remoteViews.setOnClickPendingIntent(getViewId("skin_update"), updatePendingIntent);
	}
	
	/**
	 * A view id of 0 means the skin layout lacks the view, and the binder returns early. The
	 * skin_city format takes one string argument; relCity is preferred over city when it is set.
	 * With no data the view is hidden and an empty city is formatted.
	 */
	private void bindSkinCity(RemoteViews remoteViews) {
		if (getViewId("skin_city") == 0) {
			return;
		}
		
		String src = getStringResource("skin_city");
		String city = "";
		if (weatherData != null) {
			remoteViews.setViewVisibility(getViewId("skin_city"), View.VISIBLE);
			if (weatherData.relCity != null) {
				city = weatherData.getRelCity();
			} else {
				city = weatherData.city;
			}
		} else {
			remoteViews.setViewVisibility(getViewId("skin_city"), View.INVISIBLE);
		}
		String text = String.format(src, city);
		remoteViews.setTextViewText(getViewId("skin_city"), text);
	}
	
	/**
	 * Returns only when the skin has none of the five digit views. Otherwise it fills them all
	 * with "skin_time_<digit>" images and points each one's tap at the configured clock app.
	 */
	private void bindSkinClock(RemoteViews remoteViews) {
		if (getViewId("skin_time_hour_tens") == 0 && getViewId("skin_time_hour_unit") == 0 &&
				getViewId("skin_time_minute_tens") == 0 && getViewId("skin_time_minute_unit") == 0 &&
				getViewId("skin_time_colon") == 0) {
			return;
		}
		
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		int hour = c.get(Calendar.HOUR_OF_DAY); // 0..23
		int minute = c.get(Calendar.MINUTE); // 0..59

		if (!DateFormat.is24HourFormat(context)) {
			if (hour > 12 && hour < 24) {
				hour -= 12;
			} else if (hour == 0 || hour == 24) {
				hour = 12;
			}
		}
		
		// The tens digit is removed below 10, matching the built-in clock, so 9 o'clock uses only
		// the unit image.
		remoteViews.setViewVisibility(getViewId("skin_time_hour_tens"), hour < 10 ? View.GONE : View.VISIBLE);
		setImageDrawable(remoteViews, getViewId("skin_time_hour_tens"), "skin_time_" + (hour / 10));
		setImageDrawable(remoteViews, getViewId("skin_time_hour_unit"), "skin_time_" +  (hour % 10));
		setImageDrawable(remoteViews, getViewId("skin_time_minute_tens"), "skin_time_" +  (minute / 10));
		setImageDrawable(remoteViews, getViewId("skin_time_minute_unit"), "skin_time_" +  (minute % 10));
		setImageDrawable(remoteViews, getViewId("skin_time_colon"), "skin_time_colon");
		
		String packageName = AppSettings.getInstance().getClockPackageName();
		String className = AppSettings.getInstance().getClockActivityName();
		
		LogUtil.debug("Widget_5x2", packageName + className);
		
		if (packageName != null && className != null) {
			Intent clickIntent = new Intent();
			clickIntent.setClassName(packageName, className);
			remoteViews.setOnClickPendingIntent(getViewId("skin_time_hour_tens"),
					PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			remoteViews.setOnClickPendingIntent(getViewId("skin_time_hour_unit"),
					PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			remoteViews.setOnClickPendingIntent(getViewId("skin_time_minute_tens"),
					PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			remoteViews.setOnClickPendingIntent(getViewId("skin_time_minute_unit"),
					PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			remoteViews.setOnClickPendingIntent(getViewId("skin_time_colon"),
					PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		} 
	}
	
	/**
	 * Text form of the clock. The skin_time format receives two ints (hour, then minute), so 14:05
	 * in 12-hour mode passes 2 and 5.
	 */
	private void bindSkinTime(RemoteViews remoteViews) {
		if (getViewId("skin_time") == 0) {
			return;
		}
		
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		int hour = c.get(Calendar.HOUR_OF_DAY); // 0..23
		int minute = c.get(Calendar.MINUTE); // 0..59

		if (!DateFormat.is24HourFormat(context)) {
			if (hour > 12 && hour < 24) {
				hour -= 12;
			} else if (hour == 0 || hour == 24) {
				hour = 12;
			}
		}
		
		String src = getStringResource("skin_time");
		String text = String.format(src, hour, minute);
		remoteViews.setTextViewText(getViewId("skin_time"), text);
		
		String packageName = AppSettings.getInstance().getClockPackageName();
		String className = AppSettings.getInstance().getClockActivityName();
		
		LogUtil.debug("Widget_5x2", packageName + className);
		
		if (packageName != null && className != null) {
			Intent clickIntent = new Intent();
			clickIntent.setClassName(packageName, className);
			remoteViews.setOnClickPendingIntent(getViewId("skin_time"),
					PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		} 
	}
	
	/**
	 * Time.month is zero-based, so 8 March passes (3, 8) to the skin_date format.
	 */
	private void bindSkinDate(RemoteViews remoteViews) {
		if (getViewId("skin_date") == 0) {
			return;
		}
		
		Time t = new Time();
		t.setToNow();
		String src = getStringResource("skin_date");
		String text = String.format(src, t.month + 1, t.monthDay);
		remoteViews.setTextViewText(getViewId("skin_date"), text);
	}
	
	/**
	 * Time.weekDay runs from 0 (Sunday) to 6, so skin_weeks needs seven entries starting with
	 * Sunday.
	 */
	private void bindSkinWeek(RemoteViews remoteViews) {
		if (getViewId("skin_week") == 0) {
			return;
		}
	
		Time t = new Time();
		t.setToNow();
		String[] weeks = getStringArrayResource("skin_weeks");
		String src = getStringResource("skin_week");
		String text = String.format(src, weeks[t.weekDay]);
		remoteViews.setTextViewText(getViewId("skin_week"), text);
	}
	
	/**
	 * The lunar date text comes from LunarCalendar.formatLunarDate and is inserted into the
	 * skin_lunar format.
	 */
	private void bindSkinLunar(RemoteViews remoteViews) {	
		if (getViewId("skin_lunar") == 0) {
			return;
		}

		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		String src = getStringResource("skin_lunar");
		String text = String.format(src, LunarCalendar.formatLunarDate(context, c));
		remoteViews.setTextViewText(getViewId("skin_lunar"), text);
	}
	
	/**
	 * Same priority as bindFestival: a festival today, then today's solar term, then a countdown
	 * to the nearest festival via the skin_festival format, and otherwise empty text.
	 */
	private void bindSkinFestival(RemoteViews remoteViews) {
		if (getViewId("skin_festival") == 0) {
			return;
		}

		FestivalInfo info = FestivalDatabase.getNearestFestival(context);
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		String solarTermName = FestivalDatabase.getSolarTermName(context, year, month, day);
		String text = "";
		if (info != null && info.dayOffset == 0) {
			text = info.festivalName;
		} else if (solarTermName != null){
			text = solarTermName;
		} else if (info != null) {
			String src = getStringResource("skin_festival");
			text = String.format(src, info.festivalName, info.dayOffset);
		}
		
		remoteViews.setTextViewText(getViewId("skin_festival"), text);
	}
	
	/**
	 * Uses today's weather type in "skin_weather_<type>" and falls back to "skin_weather_na" when
	 * there is no data.
	 */
	private void bindSkinWeatherImage(RemoteViews remoteViews) {
		if (getViewId("skin_weather_image") == 0) {
			return;
		}
		
		if (weatherData != null && weatherData.hasData) {
			WeatherData.Weather weather = weatherData.getWeather(weatherData.getTodayIndex());
			LogUtil.warn("Widget_5x2", "skin type : " + weather.getType());
			setImageDrawable(remoteViews, getViewId("skin_weather_image"), "skin_weather_" + weather.getType());
		} else {
			setImageDrawable(remoteViews, getViewId("skin_weather_image"), "skin_weather_na");
		}
	}
	
	/**
	 * Every image set through this class, built-in or skin, first tries a "<name>_5x2" drawable.
	 * For example, "skin_time_3" becomes "skin_time_3_5x2" when getResourceId returns a non-zero
	 * id for it; otherwise the plain name is used.
	 */
	@Override
	public void setImageDrawable(RemoteViews views, int viewId, String type) {
		String skinType = type + "_5x2";
		if (getResourceId(skinType, "drawable") != 0) {
			type = skinType;
		}
		super.setImageDrawable(views, viewId, type);
	}
	
	/**
	 * Formats today's short description into skin_weather, and leaves the text empty without data.
	 */
	private void bindSkinWeather(RemoteViews remoteViews) {
		if (getViewId("skin_weather") == 0) {
			return;
		}

		String src = getStringResource("skin_weather");
		String str = "";
		if (weatherData != null && weatherData.hasData) {
			WeatherData.Weather weather = weatherData.getWeather(weatherData.getTodayIndex());
			str = weather.getShortDescription();
			str = String.format(src, str);
		} 
		remoteViews.setTextViewText(getViewId("skin_weather"), str);
	}
	
	/**
	 * tempNow is passed as its String field, so the skin_temp format must take it with %s; %d
	 * would throw IllegalFormatConversionException.
	 */
	private void bindSkinTemp(RemoteViews remoteViews) {
		if (getViewId("skin_temp") == 0) {
			return;
		}

		String src = getStringResource("skin_temp");
		String str = "";
		if (weatherData != null && weatherData.hasData) {
			str = String.format(src, weatherData.weathers.tempNow);
		}
		remoteViews.setTextViewText(getViewId("skin_temp"), str);
	}
	
	/**
	 * Digit-image form of the current temperature, using the same sign, tens and units split as
	 * bindTemperature with "skin_temp_" images. It returns only when none of the four views exist
	 * and hides all four when there is no data.
	 */
	private void bindSkinTempDigits(RemoteViews remoteViews) {
		if (getViewId("skin_temp_minus") == 0 && getViewId("skin_temp_tens") == 0 &&
				getViewId("skin_temp_unit") == 0 && getViewId("skin_temp_degree") == 0) {
			return;
		}

		if (weatherData != null && weatherData.hasData) {
			int tempNow = Integer.valueOf(weatherData.weathers.tempNow);
			if (tempNow < 0) {
				remoteViews.setViewVisibility(getViewId("skin_temp_minus"), View.VISIBLE);
				setImageDrawable(remoteViews, getViewId("skin_temp_minus"), "skin_temp_minus");
				tempNow = -tempNow;
			} else {
				remoteViews.setViewVisibility(getViewId("skin_temp_minus"), View.GONE);
			}
			if (tempNow / 10 == 0) {
				remoteViews.setViewVisibility(getViewId("skin_temp_tens"), View.GONE);
			} else {
				remoteViews.setViewVisibility(getViewId("skin_temp_tens"), View.VISIBLE);
				setImageDrawable(remoteViews, getViewId("skin_temp_tens"), "skin_temp_" + tempNow / 10);
			}
			remoteViews.setViewVisibility(getViewId("skin_temp_unit"), View.VISIBLE);
			remoteViews.setViewVisibility(getViewId("skin_temp_degree"), View.VISIBLE);
			setImageDrawable(remoteViews, getViewId("skin_temp_unit"), "skin_temp_" + tempNow % 10);
			setImageDrawable(remoteViews, getViewId("skin_temp_degree"), "skin_temp__degree");
		} else {
			remoteViews.setViewVisibility(getViewId("skin_temp_minus"), View.GONE);
			remoteViews.setViewVisibility(getViewId("skin_temp_tens"), View.GONE);
			remoteViews.setViewVisibility(getViewId("skin_temp_unit"), View.GONE);
			remoteViews.setViewVisibility(getViewId("skin_temp_degree"), View.GONE);
		}
	}
	
	/**
	 * Today's maximum is an int, so the skin_temp_max format can use %d. The text stays empty
	 * without data.
	 */
	private void bindSkinTempMax(RemoteViews remoteViews) {
		if (getViewId("skin_temp_max") == 0) {
			return;
		}

		String src = getStringResource("skin_temp_max");
		String str = "";
		if (weatherData != null && weatherData.hasData) {
			WeatherData.Weather weather1 = weatherData.getWeather(weatherData.getTodayIndex());
			int temp = weather1.getMaxTemperature();
			str = String.format(src, temp);
		} 
		remoteViews.setTextViewText(getViewId("skin_temp_max"), str);
	}
	
	/**
	 * Same as the maximum, using today's minimum and the skin_temp_min format.
	 */
	private void bindSkinTempMin(RemoteViews remoteViews) {
		if (getViewId("skin_temp_min") == 0) {
			return;
		}

		String src = getStringResource("skin_temp_min");
		String str = "";
		if (weatherData != null && weatherData.hasData) {
			WeatherData.Weather weather1 = weatherData.getWeather(weatherData.getTodayIndex());
			int temp = weather1.getMinTemperature();
			str = String.format(src, temp);
		}
		remoteViews.setTextViewText(getViewId("skin_temp_min"), str);
	}
	
	/**
	 * Formats the value from WeatherData.getFeelTemp into skin_feeltemp, and leaves it empty
	 * without data.
	 */
	private void bindSkinFeelTemp(RemoteViews remoteViews) {
		if (getViewId("skin_feeltemp") == 0) {
			return;
		}

		String src = getStringResource("skin_feeltemp");
		String str = "";
		if (weatherData != null && weatherData.hasData) {
			str = String.format(src, weatherData.getFeelTemp());
		}
		remoteViews.setTextViewText(getViewId("skin_feeltemp"), str);
	}
	
	/**
	 * Prefers the live wind text and falls back to today's forecast wind description when weathers
	 * or winNow is null.
	 */
	private void bindSkinWind(RemoteViews remoteViews) {
		if (getViewId("skin_wind") == 0) {
			return;
		}

		String src = getStringResource("skin_wind");
		String str = "";
		if (weatherData != null && weatherData.hasData) {
			WeatherData.Weather weather = weatherData.getWeather(weatherData.getTodayIndex());
			if (weatherData.weathers != null && weatherData.weathers.winNow != null) {
				str = String.format(src, weatherData.weathers.winNow);
			} else {
				str = String.format(src, weather.getWindDescription());
			}
			
		}
		remoteViews.setTextViewText(getViewId("skin_wind"), str);
	}
	
	/**
	 * The AQI number is formatted only when AQIData is present. Otherwise the view gets an empty
	 * string, so the skin's placeholder does not show.
	 */
	private void bindSkinAqiIndex(RemoteViews remoteViews) {
		if (getViewId("skin_aqi_index") == 0) {
			return;
		}

		String src = getStringResource("skin_aqi_index");
		String str = "";
		if (weatherData != null && weatherData.hasData) {
			if (weatherData.weathers != null && weatherData.weathers.AQIData != null) {
				str = String.format(src, weatherData.weathers.AQIData);
			}
		}
		remoteViews.setTextViewText(getViewId("skin_aqi_index"), str);
	}
	
	/**
	 * A negative AQI level means no AQI data and leaves the text empty. A non-negative level
	 * indexes skin_aqi_levels, which must have an entry for each level.
	 */
	private void bindSkinAqiLevel(RemoteViews remoteViews) {
		if (getViewId("skin_aqi_level") == 0) {
			return;
		}

		String src = getStringResource("skin_aqi_level");
		String[] levels = getStringArrayResource("skin_aqi_levels");
		String str = "";
		if (weatherData != null && weatherData.hasData && weatherData.getAQIDataLevel() >= 0) {
			str = levels[weatherData.getAQIDataLevel()];
			str = String.format(src, str);	
		}
		remoteViews.setTextViewText(getViewId("skin_aqi_level"), str);
	}
	
	/**
	 * The image name embeds the AQI level directly, as "skin_aqi_<level>", and is set whenever
	 * data exists.
	 */
	private void bindSkinAqiImage(RemoteViews remoteViews) {
		if (getViewId("skin_aqi_image") == 0) {
			return;
		}

		if (weatherData != null && weatherData.hasData) {
			remoteViews.setViewVisibility(getViewId("skin_aqi_image"), View.VISIBLE);
			setImageDrawable(remoteViews, getViewId("skin_aqi_image"), "skin_aqi_" + weatherData.getAQIDataLevel());
		} else {
			remoteViews.setViewVisibility(getViewId("skin_aqi_image"), View.INVISIBLE);
		}
	}
	
	/**
	 * An updateDate of 0 is treated as never updated and leaves the text empty.
	 */
	private void bindSkinUpdateTime(RemoteViews remoteViews) {
		if (getViewId("skin_update_time") == 0) {
			return;
		}

		String src = getStringResource("skin_update_time");
		String str = "";
		if (weatherData != null && weatherData.hasData && weatherData.updateDate != 0) {
			str = WeatherData.getWidgetUpdateString(weatherData.updateDate);
			str = String.format(src, str);
		} 
		remoteViews.setTextViewText(getViewId("skin_update_time"), str);
	}
	
	/**
	 * While UpdateManager reports the current city as queued, the refresh image is swapped for the
	 * progress bar; otherwise the image shows and the bar is hidden.
	 */
	private void bindSkinUpdateState(RemoteViews remoteViews) {
		if (getViewId("skin_update_image") == 0 && getViewId("skin_update_progressbar") == 0) {
			return;
		}
		setImageDrawable(remoteViews, getViewId("skin_update_image"), "skin_update_image");
		if (UpdateManager.getInstance().isCurrentCityQueued()) {
			remoteViews.setViewVisibility(getViewId("skin_update_image"), View.INVISIBLE);
			remoteViews.setViewVisibility(getViewId("skin_update_progressbar"), View.VISIBLE);
		} else {
			remoteViews.setViewVisibility(getViewId("skin_update_image"), View.VISIBLE);
			remoteViews.setViewVisibility(getViewId("skin_update_progressbar"), View.INVISIBLE);
		}
	}
	
	/**
	 * The format strings are read before the loop, so they must resolve from the skin or from the
	 * app even when there is no data. The day window is the same as in bindForecast.
	 */
	private void bindSkinForecast(RemoteViews remoteViews) {
		String[] weeks = getStringArrayResource("skin_forecast_weeks");
		String week = getStringResource("skin_forecast_week");
		String temp_max = getStringResource("skin_forecast_max");
		String temp_min = getStringResource("skin_forecast_min");
		final int N = 4;
		for(int i = 0; i < N; ++i) {
			// Stops at the first slot with none of its four views. A skin can provide fewer than
			// four slots, but they must be numbered from 0 without gaps.
			if (getViewId("skin_forecast_icon_" + i) == 0 && getViewId("skin_forecast_week_" + i) == 0 &&
					getViewId("skin_forecast_max_" + i) == 0 && getViewId("skin_forecast_min_" + i) == 0) {
				break;
			}
			
			String week_text = "";
			String max_text = "";
			String min_text = "";
	
			if (weatherData != null && weatherData.hasData) {
				final int today = weatherData.getTodayIndex();
				final int start = today > N - 1 ? N - 1 : today;
				int index = i + start;
				WeatherData.Weather weather = weatherData.getWeather(index);
				week_text = weeks[weather.date.get(Calendar.DAY_OF_WEEK) - 1];
				week_text = String.format(week, week_text);
				max_text = String.format(temp_max, weather.getMaxTemperature());
				min_text = String.format(temp_min, weather.getMinTemperature());
				
				remoteViews.setViewVisibility(getViewId("skin_forecast_week_" + i), View.VISIBLE);
				remoteViews.setViewVisibility(getViewId("skin_forecast_max_" + i), View.VISIBLE);
				remoteViews.setViewVisibility(getViewId("skin_forecast_min_" + i), View.VISIBLE);
				remoteViews.setViewVisibility(getViewId("skin_forecast_icon_" + i), View.VISIBLE);
				remoteViews.setTextViewText(getViewId("skin_forecast_week_" + i), week_text);
				remoteViews.setTextViewText(getViewId("skin_forecast_max_" + i), max_text);
				remoteViews.setTextViewText(getViewId("skin_forecast_min_" + i), min_text);
				// Forecast icons use "skin_weather_forecast_<dayType>", which is a separate set of
				// images from the current-weather "skin_weather_" ones.
				setImageDrawable(remoteViews, getViewId("skin_forecast_icon_" + i),
						"skin_weather_forecast_" + weather.getDayType());
			} else {
				remoteViews.setViewVisibility(getViewId("skin_forecast_week_" + i), View.INVISIBLE);
				remoteViews.setViewVisibility(getViewId("skin_forecast_max_" + i), View.INVISIBLE);
				remoteViews.setViewVisibility(getViewId("skin_forecast_min_" + i), View.INVISIBLE);
				remoteViews.setViewVisibility(getViewId("skin_forecast_icon_" + i), View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Unlike bindFlower, the view is hidden first, so it ends up hidden when the setting is off
	 * and in every state except 1.
	 */
	private void bindSkinFlower(RemoteViews remoteViews) {
		if (getViewId("skin_flower") == 0) {
			return;
		}
		
		remoteViews.setViewVisibility(getViewId("skin_flower"), View.INVISIBLE);
		
		if (!AppSettings.getInstance().isWidgetFlower()) {
			return;
		}
		
		int flowerState = GrowthSystem.getInstance().getFlowerState();
		int flowerType = GrowthSystem.getInstance().getFlowerType();
		LogUtil.debug("Widget_5x2", "setFlower:flowerState=" + flowerState + ", flowerType=" + flowerType);
		switch (flowerState) {
		case 1:
			remoteViews.setViewVisibility(getViewId("skin_flower"), View.VISIBLE);
			setImageDrawable(remoteViews, getViewId("skin_flower"),
					"skin_flower_" + flowerType);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Looks up the key in the active package first and falls back to the app's own string of the
	 * same name, so a skin may omit a format and get the default one.
	 */
	private String getStringResource(String key) {
		String value;
		int id = getResourceId(key, "string");
		if (id != 0) {
			value = resources.getString(id);
		} else {
			id = context.getResources().getIdentifier(key, "string", context.getPackageName());
			value = context.getResources().getString(id);
		}
		return value;
	}
	
	/**
	 * Same two-step lookup as getStringResource, for string arrays such as week-day names and AQI
	 * level labels.
	 */
	private String[] getStringArrayResource(String key) {
		String[] value;
		int id = getResourceId(key, "array");
		if (id != 0) {
			value = resources.getStringArray(id);
		} else {
			id = context.getResources().getIdentifier(key, "array", context.getPackageName());
			value = context.getResources().getStringArray(id);
		}
		return value;
	}
}
