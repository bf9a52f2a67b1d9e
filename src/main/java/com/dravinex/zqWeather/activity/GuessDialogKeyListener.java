/*
 * Opens the activity's exit dialog when the back key goes down (keyCode 4 is KEYCODE_BACK, action
 * 0 is ACTION_DOWN); returning false leaves the event to the dialog's default key handling.
 */
package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class GuessDialogKeyListener implements DialogInterface.OnKeyListener {

    final GuessActivity activity;

    GuessDialogKeyListener(GuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == 4 && event.getAction() == 0) {
            this.activity.showExitDialog();
        }
        return false;
    }
}
