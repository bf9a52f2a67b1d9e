/*
 * Confirming the dialog puts the work-mode activity into its ready state, and only then dismisses
 * the dialog.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqWeather.dialog.EmptyDialog;

class ConfirmClickListener implements View.OnClickListener {

	final WorkModeActivity activity;
	final EmptyDialog dialog;

	ConfirmClickListener(WorkModeActivity activity,
			EmptyDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.showReadyState();
		dialog.dismiss();
	}
}
