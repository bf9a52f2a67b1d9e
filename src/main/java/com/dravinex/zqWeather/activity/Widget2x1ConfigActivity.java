/*
 * Configures a 2x1 home-screen widget, where refreshWidget logs an event and hands the Widget2x1
 * instance for appWidgetId to finishConfig. With no existing widgets, a settings screen opens for
 * a result; with a city set, the widget refreshes at once.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.widget.Widget2x1;

public class Widget2x1ConfigActivity extends WidgetConfigActivity {
   @Override
   protected void refreshWidget() {
      EventTracker.trackEvent2(this, "2x1");
      this.finishConfig(Widget2x1.getInstance(this, this.appWidgetId));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (!this.hasExistingWidgets()) {
         Intent intent = new Intent(this, SettingsWidgetActivity.class);
         intent.putExtra("is4x2", true);
         this.startActivityForResult(intent, 0);
      } else if (AppSettings.getInstance().getCityId() != -1) {
         this.refreshWidget();
      } else {
         // With no city yet, this opens the welcome flow flagged so that it skips the shortcut,
         // then refreshes the widget anyway.
         Intent intents = new Intent(this, WelcomeActivity.class);
         intents.addCategory("android.intent.category.LAUNCHER");
         intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
         intents.putExtra("enterAddWidget", true);
         this.startActivity(intents);
         this.refreshWidget();
      }

   }
}
