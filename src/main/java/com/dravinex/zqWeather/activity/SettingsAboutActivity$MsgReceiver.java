package com.dravinex.zqWeather.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SettingsAboutActivity$MsgReceiver extends BroadcastReceiver {

	final SettingsAboutActivity activity;

	public SettingsAboutActivity$MsgReceiver(SettingsAboutActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.progressDialog.dismiss();

	}

}
