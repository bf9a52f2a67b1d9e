/*
 * Dismiss handler for the update dialog that records the dismissal time under updateTime in the
 * private MyPref preferences, then finishes the dialog activity.
 */
package com.dravinex.zqWeather.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class SaveUpdateTimeDismissListener implements DialogInterface.OnDismissListener {

	SaveUpdateTimeDismissListener(UpdateService.UpdateAppDialog d) {
		dialog = d;
	}

	final UpdateService.UpdateAppDialog dialog;

	@Override
	public void onDismiss(DialogInterface dialog) {
		SharedPreferences sp = this.dialog.getSharedPreferences("MyPref",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("updateTime", System.currentTimeMillis());
		// commit writes synchronously, so the time is stored before finish runs.
		editor.commit();
		this.dialog.finish();
	}

}
