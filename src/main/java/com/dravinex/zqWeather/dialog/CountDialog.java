/*
 * Shows a number and a hint: setCount and setText only store values, and bindData writes them to
 * dz_num and dz_hint, skipping either view when it is not found.
 */
package com.dravinex.zqWeather.dialog;

import android.content.Context;
import android.widget.TextView;

import com.dravinex.zqWeather.R;

public class CountDialog extends BaseDialog {
	private int count = 0;
	private String text = "";

	public CountDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void initViews() {
	}

	@Override
	public void bindData() {
		TextView t = (TextView) findViewById(R.id.dz_num);
		if (t != null) {
			t.setText(count + "");
		}
		t = (TextView) findViewById(R.id.dz_hint);
		if (t != null) {
			t.setText(text);
		}
	}

	public void setCount(int c) {
		count = c;
	}
	
	public void setText(String t) {
		text = t;
	}
}
