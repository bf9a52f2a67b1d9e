/*
 * Applies a date picked in the profile dialog: it updates the constellation from month and day,
 * and formats and shows the birthday. The edit control is shown only while hasChanges reports
 * unsaved edits.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.DateSelectListener;

class UserBirthdayListener implements DateSelectListener {
	final UserProfileActivity activity;

	@Override
	public void onDateSelected(int year, int month, int day) {
		activity.setConstellation(activity.userInfo.getZodiacIndex(
				month, day));
		activity.birthday = activity.getString(R.string.birthday_format,
				year, month, day);
		activity.setBirthdayText(activity.birthday);
		if (activity.hasChanges()) {
			activity.setEditVisibility(View.VISIBLE);
		} else {
			activity.setEditVisibility(View.GONE);
		}
	}

	/**
	 * Cancelling the picker leaves the birthday unchanged.
	 */
	@Override
	public void onCancel() {

	}

	UserBirthdayListener(UserProfileActivity activity) {
		this.activity = activity;
	}
}
