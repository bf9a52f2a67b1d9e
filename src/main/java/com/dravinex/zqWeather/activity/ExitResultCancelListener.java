/*
 * When the dialog is cancelled, returns questionCombo and tokenNum to the calling activity as
 * question_num and token_num extras with RESULT_OK, then closes the guess screen.
 */
package com.dravinex.zqWeather.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ExitResultCancelListener implements DialogInterface.OnCancelListener {
    final GuessActivity activity;

    ExitResultCancelListener(GuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Intent data = new Intent();
        data.putExtra("question_num", activity.questionCombo);
        data.putExtra("token_num", activity.tokenNum);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
