/*
 * Shows a fixed placeholder layout whose back control is wired to
 * SettingAcknowledgementBackListener; the hardware back key finishes the screen with a slide-right
 * transition and consumes the event.
 */
package com.dravinex.zqWeather.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.dravinex.zqWeather.R;

public class SettingAcknowledgementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_placeholder);
		findViewById(R.id.placeholder_back).setOnClickListener(
				new SettingAcknowledgementBackListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}
}
