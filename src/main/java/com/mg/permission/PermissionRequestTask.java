/*
 * Run on the main thread for pre-6.0 devices, it asks the PackageManager whether each requested
 * permission is granted to the activity's own package.
 */
package com.mg.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

final class PermissionRequestTask implements Runnable {
	private String[] permissions;
	private Activity activity;
	private int requestCode;

	PermissionRequestTask(String permissions[], Activity activity,
			int requestCode) {
		this.permissions = permissions;
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public final void run() {
		int permissionState[] = new int[permissions.length];
		PackageManager pm = activity.getPackageManager();
		String packageName = activity.getPackageName();
		int permissionStateIndex = 0;
		String permissions[] = this.permissions;
		for (String p : permissions) {

			// Each result lands at the same index as its permission, so permissionState[i] answers
			// permissions[i].
			permissionState[permissionStateIndex++] = pm.checkPermission(p,
					packageName);
		}

	}

}
