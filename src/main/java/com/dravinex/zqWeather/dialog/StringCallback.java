package com.dravinex.zqWeather.dialog;

/**
 * Receives a selected string key from a dialog.
 */
public interface StringCallback {
	public void onSelect(String key);
}
