/*
 * Runs after BaseAdView.checkPermissions has requested permissions and rechecks the same three. It
 * sends 500 if any is still missing and 600 if all are granted, the same codes checkPermissions
 * uses. The result reflects the state only at the moment run() executes.
 */
package com.mg.comm;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;

final class PermissionCheckTask implements Runnable {
	
	private Activity activity;
	
	private Handler handler;
	
	PermissionCheckTask(BaseAdView view, Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		if (ImageLoader.checkPermission(activity.getApplicationContext(), 
				"android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED 
				|| ImageLoader.checkPermission(activity.getApplicationContext(), 
						"android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED 
						|| ImageLoader.checkPermission(activity.getApplicationContext(), 
								"android.permission.WRITE_EXTERNAL_STORAGE") 
								!= PackageManager.PERMISSION_GRANTED) {
			handler.sendEmptyMessage(500);
		} else {
			handler.sendEmptyMessage(600);
		}
	}
}
