/*
 * Cancelling the dialog requests cancellation of its AsyncTask, allowing interruption if it is
 * running, and then dismisses the dialog.
 */
package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;

class TaskCancelListener implements DialogInterface.OnCancelListener {

	TaskCancelListener(UserProfileActivity activity, AsyncTask task) {
		this.activity = activity;
		this.task = task;
	}

	final UserProfileActivity activity;
	final AsyncTask task;

	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
		dialog.dismiss();
	}

}
