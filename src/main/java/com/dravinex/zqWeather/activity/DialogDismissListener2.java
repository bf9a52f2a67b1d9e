package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;

import com.dravinex.zqWeather.dialog.OptionListDialog;

class DialogDismissListener2 implements DialogInterface.OnDismissListener {
	final UserProfileActivity activity;
	final OptionListDialog dialog;

	DialogDismissListener2(UserProfileActivity activity, OptionListDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onDismiss(DialogInterface dialog) {
		activity.setConstellation(this.dialog.getSelected());
	}
}
