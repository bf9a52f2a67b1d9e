/*
 * Receives the alarm broadcast that GrowthSystem schedules and lets the shared GrowthSystem
 * advance the flower's growth.
 */
package com.dravinex.zqWeather.growUp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravinex.zqUtil.log.LogUtil;

public class GrowUpReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.debug("GrowUpReceiver", intent.getAction());
		// Broadcasts with any other action are only logged.
		if ("com.dravinex.zqWeather.growUp".equals(intent.getAction())) {
			GrowthSystem.getInstance().advanceFlowerState();
		}
	}

}
