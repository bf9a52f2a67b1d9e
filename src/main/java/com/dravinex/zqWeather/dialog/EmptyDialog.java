package com.dravinex.zqWeather.dialog;

import android.content.Context;

/**
 * A empty dialog without content or bindings of its own
 */
public class EmptyDialog extends BaseDialog {
	/**
	 * Callers supply the theme and any content.
	 */
	public EmptyDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void initViews() {
	}
	
	@Override
	public void bindData() {
	}
	
}
