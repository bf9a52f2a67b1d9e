/*
 * Cancels the given CountDialog on click, as GuessDialogCancelButtonListener does, so any
 * OnCancelListener set on the dialog runs instead of a plain close.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqWeather.dialog.CountDialog;

class GuessDialogCancelClickListener implements View.OnClickListener {

    final GuessActivity activity;
    final CountDialog dialog;

    GuessDialogCancelClickListener(GuessActivity activity, CountDialog countDialog) {
        this.activity = activity;
        this.dialog = countDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
