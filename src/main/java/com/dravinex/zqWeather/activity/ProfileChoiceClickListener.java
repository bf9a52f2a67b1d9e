/*
 * Saves the nickname when the dialog button is tapped, with pendingAction choosing the order: 0
 * dismisses first, 1 saves first, and 2 saves but leaves the dialog open. Any other value does
 * nothing.
 */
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
		if (activity.pendingAction == 0) {
			dialog.dismiss();
			activity.saveNickname();
		} else if (1 == activity.pendingAction) {
			activity.saveNickname();
			dialog.dismiss();
		} else if (2 == activity.pendingAction) {
			activity.saveNickname();
		}
	}
}
