/*
 * Configuration entry for the 4x2 widget. onCreate always opens SkinPlugActivity for a result, and
 * the inherited onActivityResult then calls refreshWidget, which logs the event and finishes with
 * this widget's instance.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.widget.Widget4x2;

public class Widget4x2ConfigActivity extends WidgetConfigActivity {

	@Override
	protected void refreshWidget() {
		EventTracker.trackEvent2(this, "4x2_paper");
		finishConfig(Widget4x2.getInstance(this, appWidgetId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SkinPlugActivity.class);
        intent.putExtra( "enter_way", "add_widget" );
        startActivityForResult(intent, 0);
	}

}
