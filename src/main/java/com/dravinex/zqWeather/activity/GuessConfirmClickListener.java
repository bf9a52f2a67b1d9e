/*
 * Handles the confirm click for a CountDialog. It closes that dialog and the shared static loading
 * dialog, then ends GuessActivity with result code -1 (Activity.RESULT_OK), carrying the current
 * question combo and token count.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;

import com.dravinex.zqWeather.dialog.CountDialog;

class GuessConfirmClickListener implements View.OnClickListener {

    final GuessActivity activity;
    final CountDialog dialog;

    GuessConfirmClickListener(GuessActivity activity, CountDialog countDialog) {
        this.activity = activity;
        this.dialog = countDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // loadingDialog is static, so it is nulled after dismissal so that the next null check
        // finds no dialog.
        if (GuessActivity.loadingDialog != null) {
            GuessActivity.loadingDialog.dismiss();
            GuessActivity.loadingDialog = null;
        }
        Intent mIntent = new Intent();
        mIntent.putExtra("question_num", this.activity.questionCombo);
        mIntent.putExtra("token_num", this.activity.tokenNum);
        this.activity.setResult(-1, mIntent);
        this.activity.finish();
    }
}
