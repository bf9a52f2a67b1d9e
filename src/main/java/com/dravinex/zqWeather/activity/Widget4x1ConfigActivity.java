/*
 * Configuration entry for the 4x1 widget. When the four widget providers report at most one
 * widget, it opens SettingsWidgetActivity and finishes later through the inherited
 * onActivityResult. Otherwise it finishes at once, first opening WelcomeActivity in a new task if
 * no city is set (id -1).
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.widget.Widget4x1;

public class Widget4x1ConfigActivity extends WidgetConfigActivity {

	@Override
	protected void refreshWidget() {
		// Logs the 4x1 add event; finishConfig then reports RESULT_OK only if getInstance returns
		// a widget.
		EventTracker.trackEvent2(this, "4x1");
		finishConfig(Widget4x1.getInstance(this, appWidgetId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!hasExistingWidgets()) {
            Intent setIntent = new Intent(this,SettingsWidgetActivity.class);
            setIntent.putExtra("is4x2",true);
            startActivityForResult(setIntent,0);
        }else{
            if(AppSettings.getInstance().getCityId()==-1){//no city set yet
                Intent intent = new Intent(Widget4x1ConfigActivity.this, WelcomeActivity.class);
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
}
