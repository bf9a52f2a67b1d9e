/*
 * Shared base for the widget configuration screens. onCreate sets a cancelled result up front and
 * reads the widget id from the launch extras. Subclasses choose in onCreate whether to open
 * another screen first. Each shown subclass ends through refreshWidget, which calls finishConfig
 * to turn the result into RESULT_OK with the id.
 */
package com.dravinex.zqWeather.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.widget.WidgetBase;
import com.dravinex.zqWeather.widget.WidgetProvider2x1;
import com.dravinex.zqWeather.widget.WidgetProvider4x1;
import com.dravinex.zqWeather.widget.WidgetProvider4x2;
import com.dravinex.zqWeather.widget.WidgetProvider5x2;

public abstract class WidgetConfigActivity extends Activity {

	private final String logTag = "WidgetConfig";

	/**
	 * Stays INVALID_APPWIDGET_ID when the launch intent has no extras or no id entry.
	 */
	protected int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	protected abstract void refreshWidget();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting RESULT_CANCELED first means any exit before finishConfig tells the widget host
		// that configuration was cancelled.
		setResult(RESULT_CANCELED);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}
	}

	protected boolean hasExistingWidgets() {
		AppWidgetManager manager = AppWidgetManager.getInstance(App.getAppContext());
		int[] five2Count = manager.getAppWidgetIds( new ComponentName(App.getAppContext(), WidgetProvider5x2.class));
		int[] two1Count = manager.getAppWidgetIds(new ComponentName(App.getAppContext(), WidgetProvider2x1.class));
		int[] four1Count = manager.getAppWidgetIds(new ComponentName(App.getAppContext(), WidgetProvider4x1.class));
		int[] four2Count = manager.getAppWidgetIds(new ComponentName(App.getAppContext(), WidgetProvider4x2.class));

		LogUtil.d(logTag, two1Count.length + "," + four1Count.length + "," + four2Count.length);
		// Sums the widget ids across all four providers. For example, one 2x1 and one 5x2 give 2,
		// so the result is true, while a single widget gives false.
		int count = two1Count.length + four1Count.length + four2Count.length+five2Count.length;
		return count > 1;
	}

	protected void finishConfig(WidgetBase widget) {
		LogUtil.e(logTag, "Finish config widget: " + widget);
		// A null widget leaves the earlier RESULT_CANCELED in place, but the activity still
		// finishes.
		if (widget != null) {
			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			setResult(RESULT_OK, resultValue);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.e(logTag,"resultCode:"+resultCode);
		// Request and result codes are both ignored, so every returning screen leads to
		// refreshWidget; with no city set, the welcome screen is first launched in a new task with
		// enterAddWidget.
		if(AppSettings.getInstance().getCityId()==-1){
            Intent intent = new Intent(WidgetConfigActivity.this, WelcomeActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.putExtra("enterAddWidget", true);
            startActivity(intent);
            refreshWidget();
        }else
            refreshWidget();
    }

}
