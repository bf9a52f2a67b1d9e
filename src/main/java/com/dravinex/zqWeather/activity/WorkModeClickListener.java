/*
 * Starts work mode at most once per enabled state. When canStart is true it disables the button,
 * calls awardToken(0) and clears canStart, so repeated taps are ignored while canStart stays
 * false.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

/**
 * 
 * @Description: this class is the click listener for the button
 * 
 */
class WorkModeClickListener implements View.OnClickListener {

	WorkModeActivity activity;

	WorkModeClickListener(WorkModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.canStart) {
			activity.startButton.setEnabled(false);
			activity.awardToken(0);
			activity.canStart = false;
		}
	}
}
