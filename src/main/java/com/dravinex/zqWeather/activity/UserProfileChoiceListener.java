/*
 * Handles a dialog choice by dropping unsaved nickname edits, then acting on
 * activity.pendingAction and redrawing the profile views.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.EmptyDialog;

class UserProfileChoiceListener implements View.OnClickListener {
	final UserProfileActivity activity;
	final EmptyDialog dialog;
	
	UserProfileChoiceListener(UserProfileActivity mActivity,EmptyDialog dialog){
		this.activity=mActivity;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		activity.nicknameEdited = false;
		// With pendingAction 0 the dialog closes; with 1 it closes and the activity finishes
		// sliding out to the right. With 2 uploadAvatar runs and the dialog stays open, and any
		// other value only redraws.
		if (0 == activity.pendingAction) {
			dialog.dismiss();
		} else if (1 == activity.pendingAction) {
			dialog.dismiss();
			activity.finish();
			activity.overridePendingTransition(R.anim.remain_current, R.anim.slide_right_out);
		} else if (2 == activity.pendingAction) {
			activity.uploadAvatar();
		}
		// initViews runs in every case, even after finish.
		activity.initViews();
	}

}
