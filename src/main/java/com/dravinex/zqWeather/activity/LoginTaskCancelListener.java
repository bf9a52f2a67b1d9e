/*
 * When the dialog is cancelled, cancels the login task with interruption. A cancelled AsyncTask
 * calls onCancelled instead of onPostExecute, so no result toast appears.
 */
package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;

class LoginTaskCancelListener implements DialogInterface.OnCancelListener {
    final LoginActivity activity;
    final AsyncTask task;

    LoginTaskCancelListener(LoginActivity activity, AsyncTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
        dialog.dismiss();
    }
}
