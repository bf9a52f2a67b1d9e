/*
 * Confirm button that starts uploadAvatar on the profile activity and then closes the dialog; the
 * upload call comes first, so it begins while the dialog is still showing.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqWeather.dialog.EmptyDialog;

class UserProfileConfirmListener implements View.OnClickListener {
	final UserProfileActivity activity;
	final EmptyDialog dialog;
	
	UserProfileConfirmListener(UserProfileActivity mActivity,EmptyDialog dialog){
		this.activity=mActivity;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		activity.uploadAvatar();
		dialog.dismiss();
	}

}
