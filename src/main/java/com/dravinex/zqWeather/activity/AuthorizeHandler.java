/*
 * Handler for the authorization activity: a message whose what is 100, as posted by
 * AuthorizeRetryListener, shows the activity's dialog with id 4, and other codes do nothing.
 */
package com.dravinex.zqWeather.activity;

import android.os.Handler;
import android.os.Message;

class AuthorizeHandler extends Handler{
	final AuthorizeActivity activity;
	AuthorizeHandler(AuthorizeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			activity.showDialog(4);
			break;
		}
	}
}
