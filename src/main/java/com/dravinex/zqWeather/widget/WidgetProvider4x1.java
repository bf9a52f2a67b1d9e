/*
 * Provider for the 4x1 widget that refreshes and unregisters Widget4x1 instances by id and handles
 * two broadcasts of its own. CHANGE_CITY_4x1 moves the current city in AppSettings to the next
 * saved one and redraws every 4x1 widget, or opens the welcome screen when no city is saved.
 * UPDATE_WEATHER_4x1 starts a weather update and marks the widgets as updating, warning first with
 * a toast when offline.
 */
package com.dravinex.zqWeather.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.UpdateManager;
import com.dravinex.zqWeather.activity.WelcomeActivity;

public class WidgetProvider4x1 extends WidgetProvider {

	@Override
	public void updateWidget(Context context, int appWidgetId) {
		LogUtil.debug("WidgetProvider4x1", "update");
		Widget4x1.getInstance(context, appWidgetId).refresh();
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		EventTracker.trackEvent6(context, "4x1");
		for (int i = 0, j = appWidgetIds.length; i < j; i++) {
			int appWidgetId = appWidgetIds[i];
			LogUtil.info("WidgetProvider4x1", "Widget deleted: " + appWidgetId);
			Widget4x1.getInstance(context, appWidgetId).unregisterInstance();
		}
	}
	
	@Override
	public void onReceive(Context context, final Intent intent) {
		// super runs first so the base class handles its launch actions and standard widget
		// broadcasts reach onUpdate and onDeleted.
		super.onReceive(context, intent);
		LogUtil.info("WidgetProvider4x1", "onReceive:" + intent.getAction());
		if (intent.getAction().equals("CHANGE_CITY_4x1")){
			int citySize = AppSettings.getInstance().cityList.size();
			if (citySize != 0) {
				int tmp = AppSettings.getInstance().getCityIndex();
				// Wraps around: with 4 cities and current index 3, (3 + 1) % 4 = 0 picks the first
				// city.
				int i = (tmp + 1) % citySize;
				AppSettings.getInstance().setCurrentCity(
						AppSettings.getInstance().cityList.get(i).cityId);
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
				// Only widgets of this provider are redrawn here.
				onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(
						new ComponentName(context, WidgetProvider4x1.class)));
			} else {
				// With no saved city the welcome screen opens with enterAddWidget so a city can be
				// chosen.
				Intent intent1 = new Intent(context, WelcomeActivity.class);
				intent1.addCategory(Intent.CATEGORY_LAUNCHER);
				// 点击Widget进入步骤一选择城市
				intent1.putExtra("enterAddWidget", true);
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				context.startActivity(intent1);
			}
		} else if (intent.getAction().equals("UPDATE_WEATHER_4x1")) {
			// 如果无网络链接,则弹出Toast信息
			if (!NetworkUtils.isNetworkConnected()) {
				// The toast is posted to the main looper; the update below still starts without a
				// connection.
				Handler mHandler = new Handler(Looper.getMainLooper());
				mHandler.post(new Toast4x1Task(this));
			}
			UpdateManager.getInstance().startUpdate();
			// This sets the same state flag that updateStatusViews reads for every size, here
			// after startUpdate has been called.
			AppSettings.getInstance().set2x1UpdateState(1);
		}

	}
}
