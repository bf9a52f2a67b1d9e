package com.dravinex.zqWeather.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes MoodLineActivity when dialog_exit arrives, with a fade transition; the activity
 * unregisters it in onDestroy.
 */
class MoodLineExitReceiver extends BroadcastReceiver{
	final MoodLineActivity activity;
	
	MoodLineExitReceiver(MoodLineActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("dialog_exit")) {
			activity.finish();
			activity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}

	}
}
