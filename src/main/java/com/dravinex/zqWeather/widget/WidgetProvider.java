/*
 * Common AppWidgetProvider for the weather widget sizes. Subclasses supply updateWidget, which
 * onUpdate calls for each id the system asks to refresh, and onReceive turns two launch actions
 * into a start of WelcomeActivity before the normal widget dispatch.
 */
package com.dravinex.zqWeather.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.activity.WelcomeActivity;

public abstract class WidgetProvider extends AppWidgetProvider {
	
	public abstract void updateWidget(Context context, int appWidgetId);
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Ids are refreshed one by one in array order; an empty array does nothing.
		for (int i = 0, j = appWidgetIds.length; i < j; i++) {
			int appWidgetId = appWidgetIds[i];
			LogUtil.info("WidgetProvider", "onUpdate WidgetId: " + appWidgetId);
			updateWidget(context, appWidgetId);
		}
	}
	
	@Override
	public void onDisabled(Context context) {
		LogUtil.info("WidgetProvider", "onDisabled.");
	}
	
	@Override
	public void onEnabled(Context context) {
		LogUtil.info("WidgetProvider", "onEnabled.");
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.info("WidgetProvider", "onReceive: " + intent.getAction());
		// getAction() is dereferenced directly, so the intent must carry an action.
		if (intent.getAction().equals("START_WELCOMEACTIVITY")
				|| intent.getAction().equals("STYLE_START_MAINACTIVITY")) {
			Intent intent1 = new Intent(context, WelcomeActivity.class);
			intent1.addCategory(Intent.CATEGORY_LAUNCHER);
			intent1.setAction(Intent.ACTION_MAIN);
			// 点击Widget进入步骤一选择城市
			intent1.putExtra("enterAddWidget", true);
			// NEW_TASK is needed because a receiver's context is not an Activity.
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			context.startActivity(intent1);
		}
		// Called after the launch check so AppWidgetProvider still dispatches the update, delete,
		// enable and disable broadcasts.
		super.onReceive(context, intent);
	}
}
