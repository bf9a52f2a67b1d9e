/*
 * Scrolls StorageActivity's scroll view down by 15 dp for each message whose what is 1; a density
 * of 2.0 gives 30 pixels per step.
 */
package com.dravinex.zqWeather.activity;

import android.os.Handler;
import android.os.Message;

import com.dravinex.zqWeather.App;

class StorageScrollHandler extends Handler {
	final StorageActivity activity;
	StorageScrollHandler(StorageActivity a){
		this.activity=a;
	}
	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		if(msg.what==1){
			activity.scrollView.scrollBy(0, (int)(15*App.getDisplayMetrics2().density));
		}
	}
}
