/*
 * Dialog button handler that cancels the dialog which delivered the click, using the
 * DialogInterface passed to onClick.
 */
package com.dravinex.zqWeather.service;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	CancelClickListener(UpdateService.UpdateAppDialog d) {
		dialog = d;

	}

	final UpdateService.UpdateAppDialog dialog;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
