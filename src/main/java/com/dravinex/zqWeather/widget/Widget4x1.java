/*
 * 4x1 widget built in the same order as the 2x1 one, plus week, date and lunar texts and a city
 * underline; its weather views are found under the current_temp_ prefix and its click actions
 * carry 4x1 names.
 */
package com.dravinex.zqWeather.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.AppSettings;

/**
 * 4x1 widget: city, current temperature, weather and the update button, with week, date and lunar date.
 */
public class Widget4x1 extends WidgetBase {

	public Widget4x1(Context context, int appWidgetId) {
		super(context, appWidgetId);
		layoutId = getLayoutId("widget_4x1");
	}

	/** Same caching as Widget4x2: an instance of another class under this id is replaced. */
	public static Widget4x1 getInstance(Context context, int appWidgetId) {
		WidgetBase widget;
		synchronized (widgetInstances) {
			widget = widgetInstances.get(appWidgetId);
			if (widget == null) {
				widget = new Widget4x1(context, appWidgetId);
			} else if (!(widget instanceof Widget4x1)) {
				// Another WidgetBase subclass cached under this id is logged, unregistered and
				// replaced, so callers always receive a Widget4x1.
				LogUtil.error("Widget_4x1", "getInstance ClassCastException");
				widget.unregisterInstance();
				widget = new Widget4x1(context, appWidgetId);
			}
		}
		return (Widget4x1) widget;
	}

	@Override
	public RemoteViews buildViews() {
		RemoteViews views = super.buildViews();
		if (views != null) {
			setBoardColor(views);
			setCityText(views);
			setWeekText(views);
			setDateText(views);
			setLunarText(views);
			// The underline follows the widget style: style 0 gets black, any other value white,
			// set through RemoteViews.setInt on setBackgroundColor.
			views.setInt(getViewId("widget_city_underline"), "setBackgroundColor",
					AppSettings.getInstance().getWidgetStyle() == 0 ? Color.BLACK : Color.WHITE);
			updateStatusViews(views);
			setWeatherViews(views, "current_temp_");
			setClickIntents(views, "CHANGE_CITY_4x1", "UPDATE_WEATHER_4x1");
		}
		return views;
	}
}
