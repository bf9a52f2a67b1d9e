/*
 * Closes the given CountDialog with dismiss(), which does not fire a cancel listener, and then
 * asks GuessActivity to show its hint popup.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqWeather.dialog.CountDialog;

class GuessDismissClickListener implements View.OnClickListener {

    final GuessActivity activity;
    final CountDialog dialog;

    GuessDismissClickListener(GuessActivity activity, CountDialog countDialog) {
        this.activity = activity;
        this.dialog = countDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.showHintPopup();
    }
}
