/*
 * Reminder settings page with two checkboxes. The first mirrors AppSettings.isRemindWeather and
 * reports changes to RemindToggleListener; the second mirrors isWarnWeather through
 * RemindSecondToggleListener. SettingsActivity.refreshLabels combines these same two flags into
 * its reminder summary and recomputes it in onResume once this screen closes.
 */
package com.dravinex.zqWeather.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;

import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;

@SuppressLint("NewApi")
public class SettingsRemindActivity extends BaseActivity implements android.view.View.OnClickListener {

    private CheckBox remindBox;
    private CheckBox remindSecondBox;
    private ScrollView scrollView;
    AppSettings appSettings;

    public SettingsRemindActivity() {
        remindBox = null;
        remindSecondBox = null;
        scrollView = null;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.page_settings_remind);
        appSettings = AppSettings.getInstance();
        scrollView = (ScrollView) findViewById(R.id.page_settings_remind_scrollview);
        // Mode 2 is View.OVER_SCROLL_NEVER; the call exists only from API level 9.
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            scrollView.setOverScrollMode(2);
        }
        remindBox = (CheckBox) findViewById(R.id.page_settings_remind_body_remindbox);
        // Each box gets its saved state before its listener, so loading the values triggers no
        // change callback.
        remindBox.setChecked(appSettings.isRemindWeather());
        remindBox.setOnCheckedChangeListener(new RemindToggleListener(this));
        remindSecondBox = (CheckBox) findViewById(R.id.page_settings_remind_body_remindbox_second);
        remindSecondBox.setChecked(appSettings.isWarnWeather());
        remindSecondBox.setOnCheckedChangeListener(new RemindSecondToggleListener(this));
        findViewById(R.id.page_settings_remind_back).setOnClickListener(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        // Key code 4 is KEYCODE_BACK; it is consumed to apply the slide-up exit animation.
        if (keyCode == 4) {
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, keyevent);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

            case R.id.page_settings_remind_back:
                // Synthetic ACTION_DOWN back event, so the back row and the back key share one
                // exit path.
                onKeyDown(4, new KeyEvent(0, 4));
                break;
        }
    }
}
