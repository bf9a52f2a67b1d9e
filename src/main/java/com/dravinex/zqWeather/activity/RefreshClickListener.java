/*
 * Opens the activity's menu when clicked, by calling MainActivity.openMenu; it starts no refresh
 * itself.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final MainActivity activity;

    RefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openMenu();
    }
}
