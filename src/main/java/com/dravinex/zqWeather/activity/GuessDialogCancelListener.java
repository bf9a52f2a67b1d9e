/*
 * Runs when a dialog is cancelled: it returns the current question combo and token count to the
 * caller as result code -1 (RESULT_OK) and finishes GuessActivity, the same result the confirm
 * button produces.
 */
package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;
import android.content.Intent;

class GuessDialogCancelListener implements DialogInterface.OnCancelListener {

    final GuessActivity activity;

    GuessDialogCancelListener(GuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Intent mIntent = new Intent();
        mIntent.putExtra("question_num", this.activity.questionCombo);
        mIntent.putExtra("token_num", this.activity.tokenNum);
        this.activity.setResult(-1, mIntent);
        this.activity.finish();
    }
}
