/*
 * Cancels the CountDialog on click. Using cancel() rather than dismiss() lets any OnCancelListener
 * set on the dialog run.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqWeather.dialog.CountDialog;

class ProgressCancelClickListener implements View.OnClickListener {
    final GuessActivity activity;
    final CountDialog dialog;

    ProgressCancelClickListener(GuessActivity activity, CountDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
