/*
 * Provider for the 5x2 widget that refreshes and unregisters WeatherWidget5x2 instances by id and
 * handles three broadcasts of its own. CHANGE_CITY_5x2 moves the current city in AppSettings to
 * the next saved one, or opens the welcome screen when no city is saved. UPDATE_WEATHER_5x2 starts
 * a weather update, warning first with a toast when offline. CHANGE_STATE_5x2 flips the stored 5x2
 * state; both the city and state actions end by redrawing every 5x2 widget.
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

public class WidgetProvider5x2 extends WidgetProvider {

	@Override
	public void updateWidget(Context context, int appWidgetId) {
		LogUtil.debug("WidgetProvider5x2", "update");
		WeatherWidget5x2.getInstance(context, appWidgetId).refresh();
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		EventTracker.trackEvent6(context, "5x2_paper");
		for (int i = 0, j = appWidgetIds.length; i < j; i++) {
			int appWidgetId = appWidgetIds[i];
			LogUtil.info("WidgetProvider5x2", "Widget deleted: " + appWidgetId);
			WeatherWidget5x2.getInstance(context, appWidgetId).unregisterInstance();
		}
	}
	
	@Override
	public void onReceive(Context context, final Intent intent) {
		// super runs first so the base class handles its launch actions and standard widget
		// broadcasts reach onUpdate and onDeleted.
		super.onReceive(context, intent);
		LogUtil.info("WidgetProvider5x2", "onReceive:" + intent.getAction());
		if (intent.getAction().equals("CHANGE_CITY_5x2")){
			int citySize = AppSettings.getInstance().cityList.size();
			if (citySize != 0) {
				int tmp = AppSettings.getInstance().getCityIndex();
				// Wraps around: with 3 cities and current index 2, (2 + 1) % 3 = 0 picks the first
				// city.
				int i = (tmp + 1) % citySize;
				AppSettings.getInstance().setCurrentCity(
						AppSettings.getInstance().cityList.get(i).cityId);
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
				onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(
						new ComponentName(context, WidgetProvider5x2.class)));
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
		} else if (intent.getAction().equals("UPDATE_WEATHER_5x2")) {
			// 如果无网络链接,则弹出Toast信息
			if (!NetworkUtils.isNetworkConnected()) {
				// The toast is posted to the main looper; the update below still starts without a
				// connection.
				Handler mHandler = new Handler(Looper.getMainLooper());
				mHandler.post(new Toast5x2Task(this));
			}
			UpdateManager.getInstance().startUpdate();
			// The update state set here is the one shared flag that updateStatusViews reads for
			// every size.
			AppSettings.getInstance().set2x1UpdateState(1);
		} else if (intent.getAction().equals("CHANGE_STATE_5x2")) {
			// The 5x2 state is stored apart from the 4x2 state that updateStatusViews checks.
			int mState = AppSettings.getInstance().get5x2State();
			// Toggle: 0 becomes 1 and any other stored value becomes 0.
			if (mState == 0)
				mState = 1;
			else
				mState = 0;
			AppSettings.getInstance().set5x2State(mState);
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			// Only 5x2 widgets are redrawn, each rebuilding its views with the new state.
			onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(
					new ComponentName(context, WidgetProvider5x2.class)));
		}

	}
}
