/*
 * When show is true, posts owner as the notification under notificationId; when false, cancels
 * that id. Uses the system NotificationManager taken from owner.context.
 */
package com.dravinex.zqWeather;

import android.app.NotificationManager;
import android.content.Context;

import com.dravinex.zqUtil.log.LogUtil;

class NotifyTask implements Runnable {
	final NM owner;
	final boolean show;
	final int notificationId;

	NotifyTask(NM owner, boolean show, int notificationId) {
		this.owner = owner;
		this.show = show;
		this.notificationId = notificationId;
	}

	@Override
	public void run() {
		LogUtil.verbose("NM", "----6--------- ");
		NotificationManager nm = (NotificationManager) owner.context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (show) {
			LogUtil.verbose("NM", "----7--------- ");
			LogUtil.verbose("NM", "-----id----" + notificationId);
			// Posting again with the same id replaces the existing notification rather than adding
			// a second one.
			nm.notify(notificationId, owner);
		} else {
			nm.cancel(notificationId);
		}
	}
}
