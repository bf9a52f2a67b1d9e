/*
 * Opens the AQI dialog through MainActivity.showAqiDialog whenever the view it is attached to is
 * clicked.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

class AqiDialogClickListener implements View.OnClickListener {

	final MainActivity activity;

	AqiDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showAqiDialog();
	}
}
