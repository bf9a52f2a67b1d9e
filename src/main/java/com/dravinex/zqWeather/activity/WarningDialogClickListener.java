/*
 * Calls MainActivity.showWarningDialog whenever the view this listener is attached to gets
 * clicked.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

class WarningDialogClickListener implements View.OnClickListener {

	final MainActivity activity;

	WarningDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showWarningDialog();
	}
}
