/*
 * Shared base for the home-screen weather widgets, where each instance binds one widget id to a
 * layout and pushes RemoteViews to AppWidgetManager. refresh reloads the current city's weather
 * from AppSettings, buildViews creates views for layoutId, subclasses fill them with the protected
 * set helpers, and pushViews sends them. Every constructed instance is recorded in a static map
 * keyed by widget id until unregisterInstance removes it, and the static refresh methods redraw
 * each placed widget of every size. Resources are looked up by name at run time, so the layout, id
 * and drawable names used must exist in the app package.
 */
package com.dravinex.zqWeather.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.format.Time;
import android.util.SparseArray;
import android.view.View;
import android.widget.RemoteViews;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.misc.LunarCalendar;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.UpdateManager;
import com.dravinex.zqWeather.WeatherData;
import com.dravinex.zqWeather.activity.WelcomeActivity;

import java.util.Calendar;

/**
 * 天气预报桌面插件
 */
public class WidgetBase {
	
	/**
	 * Registration runs before any subclass constructor body, so layoutId may still be 0 when the
	 * instance enters the map.
	 */
	public WidgetBase(Context context, int appWidgetId) {
		this.widgetId = appWidgetId;
		this.appWidgetManager = AppWidgetManager.getInstance(context);
		
		this.context = context;
		this.resources = context.getResources();
		this.packageName = context.getPackageName();
		// 将widget实例加入到总的集合中
		registerInstance();
	}
	
	protected int widgetId;
	/**
	 * Null until refresh runs; the set helpers treat null as having no data.
	 */
	protected WeatherData weatherData;
	protected AppWidgetManager appWidgetManager;
	protected int stateFlag = 0;
	
	protected Resources resources;
	protected String packageName;
	protected Context context;
	
	/**
	 * A subclass must set this; 0 makes buildViews return null, and pushViews then only logs a
	 * warning.
	 */
	protected int layoutId;
	
	/** 将widget实例加入到集合widgetInstances **/
	private void registerInstance() {
		// Locks on the class because the SparseArray is static, shared by all widget sizes and not
		// thread-safe; a repeated id replaces the earlier instance.
		synchronized (WidgetBase.class) {
			widgetInstances.put(widgetId, this);
		}
	}

	protected static SparseArray<WidgetBase> widgetInstances = new SparseArray<WidgetBase>();
	
	public RemoteViews buildViews() {
		RemoteViews views = null;
		if (layoutId == 0) {
			LogUtil.info("Widget", "Widget layout id not set.");
		} else {
			views = new RemoteViews(this.getPackageName(), layoutId);
		}
		return views;
	}
	public void refresh() {
		// The data is reloaded before building so the views reflect the city currently selected in
		// AppSettings.
		this.weatherData = AppSettings.getInstance().getCurrentWeatherData();
		pushViews(this.buildViews());
	}
	
	public void pushViews(RemoteViews views) {
		LogUtil.info("Widget", "Update widget view: " + this.widgetId);
		// Id 0 is AppWidgetManager.INVALID_APPWIDGET_ID, so an instance with it never pushes.
		if (this.widgetId != 0) {
			if (views != null) {
				this.appWidgetManager.updateAppWidget(this.widgetId, views);
			} else {
				LogUtil.warn("Widget", "RemoteViews is null.");
			}
		}
	}
	
	public void unregisterInstance() {
		synchronized (WidgetBase.class) {
			widgetInstances.remove(widgetId);
		}
	}
	
	/** 更新所有天气小微件 */
	public static void refreshAllWidgets() {
			// Each step asks AppWidgetManager for the ids bound to one provider class; a size with
			// no placed widgets gets an empty array and does nothing.
			refreshWidgets5x2();
			refreshWidgets4x2();
			refreshWidgets4x1();
			refreshWidgets2x1();
	}

	public static void refreshWidgets5x2() {
		AppWidgetManager widgetMgr = AppWidgetManager.getInstance(App.getAppContext());
		int[] ids = widgetMgr.getAppWidgetIds(new ComponentName(App.getAppContext(), WidgetProvider5x2.class));
		for (int appWidgetId : ids) {
			// Instances are obtained with the application context, not a caller's context.
			WeatherWidget5x2 widget = WeatherWidget5x2.getInstance(App.getAppContext(), appWidgetId);
			widget.refresh();
		}
	}

	public static void refreshWidgets4x2() {
		AppWidgetManager widgetMgr = AppWidgetManager.getInstance(App.getAppContext());
		int[] ids = widgetMgr.getAppWidgetIds(new ComponentName(App.getAppContext(), WidgetProvider4x2.class));
		for (int appWidgetId : ids) {
			Widget4x2 widget = Widget4x2.getInstance(App.getAppContext(), appWidgetId);
			widget.refresh();
		}
	}
	
	public static void refreshWidgets4x1() {
		AppWidgetManager widgetMgr = AppWidgetManager.getInstance(App.getAppContext());
		int[] ids = widgetMgr.getAppWidgetIds(new ComponentName(App.getAppContext(), WidgetProvider4x1.class));
		for (int appWidgetId : ids) {
			Widget4x1 widget = Widget4x1.getInstance(App.getAppContext(), appWidgetId);
			widget.refresh();
		}
	}
	
	public static void refreshWidgets2x1() {
		AppWidgetManager widgetMgr = AppWidgetManager.getInstance(App.getAppContext());
		int[] ids = widgetMgr.getAppWidgetIds(new ComponentName(App.getAppContext(), WidgetProvider2x1.class));
		for (int appWidgetId : ids) {
			Widget2x1 widget = Widget2x1.getInstance(App.getAppContext(), appWidgetId);
			widget.refresh();
		}
	}
	
	@Override
	public String toString() {
		// Example: a Widget2x1 with widget id 42 and layoutId 0 prints "Widget2x1 0x2a layout:
		// 0x0".
		return this.getClass().getSimpleName() + " 0x" + Integer.toHexString(widgetId) + " layout: 0x" + Integer.toHexString(this.layoutId);
	}
	
	public Resources getResources() {
		return resources;
	}
	
	public String getPackageName() {
		return packageName;
	}
	
	public int getLayoutId(String layout) {
		return getResourceId(layout, "layout");
	}
	
	public int getViewId(String viewName) {
		return getResourceId(viewName, "id");
	}
	
	public int getResourceId(String resName,String type){
		// getIdentifier returns 0 when no resource of that name and type exists in the package.
		return resources.getIdentifier(resName, type,getPackageName());
	}
	public void setImageDrawable(RemoteViews views, int viewId, String drawable) {
		if (views != null) {
			views.setImageViewResource(viewId, getResourceId(drawable, "drawable"));		
		}
	}
	
	public void setTextWithColor(RemoteViews views, int viewId,String text) {
		if (views != null) {
			views.setTextViewText(viewId, text);
			// Style 0 gets dark text and styles 1 and 2 white; any other style keeps the layout's
			// own text color, though the text is still set.
			switch (AppSettings.getInstance().getWidgetStyle()) {
			case 0:
				views.setTextColor(viewId, Color.parseColor("#282828"));
				break;
			case 1:
				views.setTextColor(viewId, Color.parseColor("#ffffff"));
				break;
				
			case 2:
				views.setTextColor(viewId, Color.parseColor("#ffffff"));
				break;

			default:
				break;
			}
		}
	}
	// 显示“月/日”格式的日期
	protected void setDateText(RemoteViews views) {
		// Time.month is zero-based, hence the + 1: 5 March has month 2 and prints "3/5".
		Time now = new Time();
		now.setToNow();
		setTextWithColor(views, getViewId("widget_date"),
				String.format("%d/%d", now.month + 1, now.monthDay));
	}
	// 显示星期，文字取自星期名称数组资源
	protected void setWeekText(RemoteViews views) {
		Time now = new Time();
		now.setToNow();
		views.setViewVisibility(getViewId("widget_week"), View.VISIBLE);
		// weekDay runs from 0 for Sunday to 6 and indexes the string array, which therefore needs
		// at least seven entries.
		setTextWithColor(views, getViewId("widget_week"),
				this.getResources().getStringArray(2131492937)[now.weekDay]);
	}
	// 显示农历
	protected void setLunarText(RemoteViews views) {
		// The lunar date is formatted from the current Calendar each time the views are built.
		setTextWithColor(views, getViewId("widget_lunar"),
				LunarCalendar.formatLunarDate(context,
						Calendar.getInstance()));
	}

	protected void setCityText(RemoteViews views) {
		if (this.weatherData != null) {
			views.setViewVisibility(getViewId("widget_city"), View.VISIBLE);
			// The related city name is preferred when present; otherwise the plain city field is
			// shown.
			if (this.weatherData.relCity != null) {
				setTextWithColor(views, getViewId("widget_city"),this.weatherData.getRelCity());
			}else {
				setTextWithColor(views, getViewId("widget_city"),this.weatherData.city);
			}
		} else {
			// Without data the city view is hidden but keeps its space, and its text is cleared.
			views.setViewVisibility(getViewId("widget_city"), View.INVISIBLE);
			setTextWithColor(views, getViewId("widget_city"),"");
		}
	}
	
	protected void setBoardColor(RemoteViews views) {
		// Fallback used when the style is none of 0, 1 or 2.
		int color = Color.parseColor("#33000000");
		int style = AppSettings.getInstance().getWidgetStyle();
		int alpha = AppSettings.getInstance().getWidgetAlpha();
		if (style == 0) {
			// Alpha is a percentage scaled to 0-255 with integer division: 60 gives 60 * 255 / 100
			// = 153.
			color = Color.argb(alpha * 255 / 100, 255, 255, 255);
		} else if (style == 1) {
			color = Color.argb(alpha * 255 / 100, 115, 202, 210);
		} else if (style == 2) {
			color = Color.argb(alpha * 255 / 100, 48, 48, 48);
		}

		views.setInt(getViewId("widget_board"), "setBackgroundColor", color);
	}
	protected void updateStatusViews(RemoteViews views) {
		// Nothing here changes unless the 4x2 state is 0; otherwise the views keep whatever the
		// layout or caller set.
		if (AppSettings.getInstance().get4x2State() == 0) {
			// Update state 0 shows the refresh button, tinted black for style 0 and white for any
			// other style.
			if (AppSettings.getInstance().get2x1UpdateState() == 0) {
				//1.未更新时
				views.setViewVisibility(getViewId("widget_weather_icon"), View.GONE);
				views.setViewVisibility(getViewId("widget_update_btn"), View.VISIBLE);
				views.setViewVisibility(getViewId("widget_update_pb"), View.GONE);
				if (AppSettings.getInstance().getWidgetStyle() == 0) {
					setImageDrawable(views, getViewId("widget_update_btn"),
							"widget_update_black");
				} else {
					setImageDrawable(views, getViewId("widget_update_btn"),
							"widget_update_white");
				}
			} else if (UpdateManager.getInstance().isCurrentCityQueued())
				// 2.正在更新时,并且指定城市是更新队列的城市
			{
				// State 1 while the current city is queued shows only the progress bar.
				views.setViewVisibility(getViewId("widget_weather_icon"), View.GONE);
				views.setViewVisibility(getViewId("widget_update_btn"), View.GONE);
				views.setViewVisibility(getViewId("widget_update_pb"), View.VISIBLE);
			} else {
				// 3.未更新完成或者非当前所需要更新的城市
				views.setViewVisibility(getViewId("widget_weather_icon"), View.VISIBLE);
				views.setViewVisibility(getViewId("widget_update_btn"), View.GONE);
				views.setViewVisibility(getViewId("widget_update_pb"), View.GONE);
			}
		}
	}

	/**
	 * 2x1 and 4x1: current temperature as digit images in the views prefix + minus/tens/unit/degree,
	 * the weather text and icon, or hidden without data.
	 */
	protected void setWeatherViews(RemoteViews views, String prefix) {
		if (weatherData != null && weatherData.hasData) {
			WeatherData.Weather today = weatherData.getWeather(weatherData.getTodayIndex());
			String res = AppSettings.getInstance().getWidgetStyle() == 0 ? "widget_t_black_" : "widget_t_";
			// tempNow must be an integer string; anything else makes Integer.valueOf throw
			// NumberFormatException out of this method.
			int temp = Integer.valueOf(weatherData.weathers.tempNow);
			views.setViewVisibility(getViewId("current_temp"), View.VISIBLE);
			// The sign is read before abs: -7 shows the minus image, then 7 has no tens digit so
			// the tens view is hidden and unit uses res + "7"; 23 gives tens "2" and unit "3".
			views.setViewVisibility(getViewId(prefix + "minus"), temp < 0 ? View.VISIBLE : View.GONE);
			temp = Math.abs(temp);
			views.setViewVisibility(getViewId(prefix + "tens"), temp / 10 == 0 ? View.GONE : View.VISIBLE);
			setImageDrawable(views, getViewId(prefix + "minus"), res + "minus");
			setImageDrawable(views, getViewId(prefix + "tens"), res + temp / 10);
			setImageDrawable(views, getViewId(prefix + "unit"), res + temp % 10);
			setImageDrawable(views, getViewId(prefix + "degree"), res + "degree");
			// The live weather text is preferred over the day's short description when present.
			setTextWithColor(views, getViewId("widget_weather_text"), weatherData.weathers.weatherNow != null
					? weatherData.weathers.weatherNow : today.getShortDescription());
			setImageDrawable(views, getViewId("widget_weather_icon"), "widget_w_" + today.getType());
		} else {
			// INVISIBLE keeps the temperature area's space while no data is available.
			views.setViewVisibility(getViewId("current_temp"), View.INVISIBLE);
			setTextWithColor(views, getViewId("widget_weather_text"), "");
			setImageDrawable(views, getViewId("widget_weather_icon"), "widget_w_na");
		}
	}

	/** The board opens the app; the city and update views send the provider's actions. */
	protected void setClickIntents(RemoteViews views, String cityAction, String updateAction) {
		Intent intent = new Intent(context, WelcomeActivity.class).addCategory(Intent.CATEGORY_LAUNCHER)
				.setAction(Intent.ACTION_MAIN).putExtra("enterAddWidget", true)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with request code
		// 0 and an equal intent.
		views.setOnClickPendingIntent(getViewId("widget_board"), PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		// setPackage limits both broadcasts to this app; they stay distinct PendingIntents despite
		// sharing request code 0 because their actions differ.
		views.setOnClickPendingIntent(getViewId("widget_city"), PendingIntent.getBroadcast(context, 0,
				new Intent(cityAction).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
		views.setOnClickPendingIntent(getViewId("widget_update_icon"), PendingIntent.getBroadcast(context, 0,
				new Intent(updateAction).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
	}
}
