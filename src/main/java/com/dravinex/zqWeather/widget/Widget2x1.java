/*
 * 2x1 widget whose constructor picks the widget_2x1 layout and whose buildViews fills the base
 * RemoteViews with board colour, city, status, the weather views under the widget_t_ prefix and
 * the 2x1 change-city and update click intents.
 */
package com.dravinex.zqWeather.widget;

import android.content.Context;

import android.widget.RemoteViews;

import com.dravinex.zqUtil.log.LogUtil;

/**
 * 2x1 widget: city, current temperature, weather and the update button.
 */
public class Widget2x1 extends WidgetBase {

	public Widget2x1(Context context, int appWidgetId) {
		super(context, appWidgetId);
		layoutId = getLayoutId("widget_2x1");
	}

	/** Same caching as Widget4x2: an instance of another class under this id is replaced. */
	public static Widget2x1 getInstance(Context context, int appWidgetId) {
		WidgetBase widget;
		synchronized (widgetInstances) {
			widget = widgetInstances.get(appWidgetId);
			if (widget == null) {
				widget = new Widget2x1(context, appWidgetId);
			} else if (!(widget instanceof Widget2x1)) {
				LogUtil.error("Widget_2x1", "getInstance ClassCastException");
				widget.unregisterInstance();
				widget = new Widget2x1(context, appWidgetId);
			}
		}
		// The cast cannot fail: the widget is either the cached Widget2x1 or a new one made in one
		// of the two branches above.
		return (Widget2x1) widget;
	}

	@Override
	public RemoteViews buildViews() {
		RemoteViews views = super.buildViews();
		// A null from WidgetBase.buildViews is returned untouched, with none of the setters run.
		if (views != null) {
			setBoardColor(views);
			setCityText(views);
			updateStatusViews(views);
			setWeatherViews(views, "widget_t_");
			setClickIntents(views, "CHANGE_CITY_2x1", "UPDATE_WEATHER_2x1");
		}
		return views;
	}
}
