/*
 * Closes the given EmptyDialog and changes no profile state.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqWeather.dialog.EmptyDialog;

class UserProfileCancelListener implements View.OnClickListener {
	final UserProfileActivity activity;
	final EmptyDialog dialog;
	
	UserProfileCancelListener(UserProfileActivity mActivity,EmptyDialog dialog){
		this.activity=mActivity;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
