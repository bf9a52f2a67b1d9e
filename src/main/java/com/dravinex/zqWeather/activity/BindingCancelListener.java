/*
 * When the loading dialog is cancelled, dismisses it and then cancels the login task with
 * interruption allowed, so AsyncTask calls onCancelled instead of onPostExecute and no result
 * toast or finish follows.
 */
package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;

class BindingCancelListener implements DialogInterface.OnCancelListener {
    final BindingActivity activity;
    final AsyncTask task;

    BindingCancelListener( final BindingActivity activity, final AsyncTask task ) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onCancel( final DialogInterface dialog ) {
        dialog.dismiss();
        task.cancel( true );
    }
}
