/*
 * Shows festival dialog 1 by calling MainActivity.showFestivalDialog(1) whenever the attached view
 * is clicked.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

class TabOneClickListener implements View.OnClickListener {

	final MainActivity activity;

	TabOneClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showFestivalDialog(1);
	}
}
