/*
 * On each click, asks MainActivity to show its festival dialog with argument 0.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

class TabZeroClickListener implements View.OnClickListener {

	final MainActivity activity;

	TabZeroClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showFestivalDialog(0);
	}
}
