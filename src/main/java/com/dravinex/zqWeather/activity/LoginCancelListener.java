/*
 * When the dialog is cancelled, cancels the AsyncTask, allowing its thread to be interrupted, and
 * then dismisses the dialog.
 */
package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;

class LoginCancelListener implements DialogInterface.OnCancelListener {
    final LoginActivity activity;
    final AsyncTask task;

    LoginCancelListener(LoginActivity activity, AsyncTask task) {
        this.activity = activity;
        this.task = task;
    }

    public void onCancel(DialogInterface dialog) {
        this.task.cancel(true);
        dialog.dismiss();
    }
}
