package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqWeather.dialog.EmptyDialog;

class ProfileChoiceClickListener implements View.OnClickListener {

	final UserProfileActivity activity;
	final EmptyDialog dialog;

	ProfileChoiceClickListener(UserProfileActivity activity,
			EmptyDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (activity.openMode == 0) {
			dialog.dismiss();
			activity.saveProfile();
		} else if (1 == activity.openMode) {
			activity.saveProfile();
			dialog.dismiss();
		} else if (2 == activity.openMode) {
			activity.onConfirm();
		}
	}
}
