/*
 * Dialog button handler that closes the authorization activity by calling finish, whatever button
 * index it receives.
 */
package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;

 class AuthorizeCloseListener implements android.content.DialogInterface.OnClickListener{
	final AuthorizeActivity activity;
	AuthorizeCloseListener(AuthorizeActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
