/*
 * Requests runtime permissions: from Android 6.0 on through the activity itself, below that by
 * posting a PermissionRequestTask to the main looper, only when the activity is a PermissionHost.
 */
package com.mg.permission;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.mg.comm.ImageLoader;

public final class PermissionUtil extends ImageLoader {

	public static void requestPermissions(Activity activity,
			String[] permissions, int requestCode) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			// 6.0以上，使用系统的权限系统
			activity.requestPermissions(permissions, 123);
		else if (activity instanceof PermissionHost)
			// 在主线程检查权限状态
			new Handler(Looper.getMainLooper())
					.post(new PermissionRequestTask(permissions, activity, 123));
	}
}
