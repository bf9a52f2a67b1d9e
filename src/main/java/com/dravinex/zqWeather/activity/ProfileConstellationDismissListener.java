/*
 * When the option dialog closes, this passes its selected item to the profile activity as the
 * constellation, whatever way the dialog was dismissed.
 */
package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;

import com.dravinex.zqWeather.dialog.OptionListDialog;

class ProfileConstellationDismissListener implements DialogInterface.OnDismissListener {
	final UserProfileActivity activity;
	final OptionListDialog dialog;

	ProfileConstellationDismissListener(UserProfileActivity activity, OptionListDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onDismiss(DialogInterface dialog) {
		// this.dialog is the stored OptionListDialog; the parameter of the same name is a
		// different reference.
		activity.setConstellation(this.dialog.getSelected());
	}
}
