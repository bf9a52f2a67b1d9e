/*
 * Shows festival dialog 2 on click through MainActivity.showFestivalDialog, passing 2 as its
 * argument.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

class TabTwoClickListener implements View.OnClickListener {

	final MainActivity activity;

	TabTwoClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showFestivalDialog(2);
	}
}
