/*
 * Cancelling the loading dialog cancels the find-back task first, allowing interruption, then
 * dismisses the dialog; a cancelled AsyncTask skips onPostExecute, so FindbackTask shows no result
 * toast.
 */
package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;

class FindbackCancelListener implements DialogInterface.OnCancelListener {
    final FindbackActivity activity;
    final AsyncTask task;

    FindbackCancelListener( final FindbackActivity activity, final AsyncTask task ) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onCancel( final DialogInterface dialog ) {
        task.cancel( true );
        dialog.dismiss();
    }
}
