/*
 * Configuration entry for the 5x2 widget. Every launch goes first to SkinPlugActivity for a
 * result; on return the inherited onActivityResult calls refreshWidget, which logs the event and
 * finishes with the WeatherWidget5x2 instance.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.widget.WeatherWidget5x2;

public class Widget5x2ConfigActivity extends WidgetConfigActivity {

	@Override
	protected void refreshWidget() {
		EventTracker.trackEvent2(this, "5x2_paper");
		finishConfig(WeatherWidget5x2.getInstance(this, appWidgetId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SkinPlugActivity.class);
        intent.putExtra( "enter_way", "add_widget" );
        startActivityForResult(intent, 0);
	}

}
