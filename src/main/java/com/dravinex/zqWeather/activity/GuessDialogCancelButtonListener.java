/*
 * Cancels the given CountDialog on click; cancel(), unlike dismiss(), also fires any
 * OnCancelListener registered on that dialog before it closes.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqWeather.dialog.CountDialog;

class GuessDialogCancelButtonListener implements View.OnClickListener {

    final GuessActivity activity;
    final CountDialog dialog;

    GuessDialogCancelButtonListener(GuessActivity activity, CountDialog countDialog) {
        this.activity = activity;
        this.dialog = countDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
