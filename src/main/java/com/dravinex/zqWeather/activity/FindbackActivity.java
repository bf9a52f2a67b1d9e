/*
 * Password recovery screen. The submit button checks the typed text with
 * LoginActivity.isValidEmail; if it passes, FindbackTask runs with it behind a loading dialog
 * whose cancel listener holds the task, and invalid input only shows a toast. The cancel button
 * and the back key both finish the screen with the hold/slide animation.
 */
package com.dravinex.zqWeather.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.LoadingDialog;
import com.dravinex.zqWeather.dialog.ToastUtil;
import com.dravinex.zqWeather.growUp.UserApi;

public class FindbackActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpass_layout);
        
        findViewById(R.id.findpasse_cancel).setOnClickListener(this);
        findViewById(R.id.findpass_to_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.findpasse_cancel:
                // A synthetic back press reuses onKeyDown's exit path and animation.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                break;
            case R.id.findpass_to_submit:
                submitFindback();
                break;
            default:
                break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.hold_on, R.anim.slide_still);
            // true consumes the key, so the default back handling does not also run.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    
    private void submitFindback() {
        EditText editText = ((EditText) findViewById(R.id.findpass_input));
        String input = editText.getText().toString();
        // Empty text is rejected before isValidEmail is reached, so the validator only sees
        // non-empty input.
        if (input == null || input.equals("") || input.length() == 0 || !LoginActivity.isValidEmail(input)) {
            showToast(R.string.input_isvalid);
        } else {
            LoadingDialog loadingDialog = UserApi.showLoadingDialog(this, R.string.findback_ing);
            // The email is the task's single parameter.
            AsyncTask task = new FindbackTask(this, loadingDialog).execute(new String[]{input});
            // The listener is attached after execute so it can be given the running task.
            loadingDialog.setOnCancelListener(new FindbackCancelListener(this, task));
        }
    }

    final void showToast(int resId) {
        ToastUtil.showResText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
