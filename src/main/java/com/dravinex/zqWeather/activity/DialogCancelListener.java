/*
 * When the dialog is cancelled, requests cancellation of the associated AsyncTask, allowing
 * interruption if it is running, then dismisses the dialog.
 */
package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final UserProfileActivity activity;
	final AsyncTask task;

	DialogCancelListener(UserProfileActivity activity, AsyncTask task) {
		this.activity = activity;
		this.task = task;
	}

	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
		dialog.dismiss();
	}
}
