/*
 * Settings page for the guess game. One checkbox starts from AppSettings.isGuessGameEnabled and
 * reports changes to GuessToggleListener, and an info row is handled by GuessClickListener. The
 * back row goes through onKeyDown, so it closes the page exactly as the hardware back key does.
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
public class SettingsGuessActivity extends BaseActivity implements android.view.View.OnClickListener {
    AppSettings appSettings;
    private CheckBox guessBox;
    private ScrollView scrollView;

    public SettingsGuessActivity() {
        guessBox = null;
        scrollView = null;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.page_settings_guess);
        appSettings = AppSettings.getInstance();
        scrollView = (ScrollView) findViewById(R.id.page_settings_guess_scrollview);
        // Mode 2 is View.OVER_SCROLL_NEVER; the method exists only from API level 9, hence the
        // check.
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            scrollView.setOverScrollMode(2);
        }
        guessBox = (CheckBox) findViewById(R.id.page_settings_is_guess);
        // The state is set before the listener is attached, so loading the saved value does not
        // fire GuessToggleListener.
        guessBox.setChecked(appSettings.isGuessGameEnabled());
        guessBox.setOnCheckedChangeListener(new GuessToggleListener(this));
        findViewById(R.id.page_settings_guess_back).setOnClickListener(this);
        findViewById(R.id.view_aboutguess).setOnClickListener(new GuessClickListener(this));
    }

    /**
     * Key code 4 is KEYCODE_BACK; it is consumed here so the slide-up exit animation is used.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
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

            case R.id.page_settings_guess_back:
                // A synthetic ACTION_DOWN back event makes the back row share the key's exit path.
                onKeyDown(4, new KeyEvent(0, 4));
                break;
        }
    }
}
