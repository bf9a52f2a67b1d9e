/*
 * Hides the soft keyboard when the watched view loses focus; gaining focus does nothing.
 */
package com.dravinex.zqWeather.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dravinex.zqUtil.log.LogUtil;

/**
 * 失去焦点时隐藏键盘的监听器
 */
class FocusHideKeyboardListener implements View.OnFocusChangeListener {

	private final MainActivity activity;
	
	FocusHideKeyboardListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// Any exception from the input method lookup or the hide call is logged and swallowed,
			// not thrown.
			try {
				InputMethodManager manager = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The view's own window token is passed, so the keyboard is hidden for the window
				// that held the focus.
				manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			} catch (Exception e) {
				LogUtil.logException("MainActivity", "onFocusChange", e);
			}
		}
	}
}
