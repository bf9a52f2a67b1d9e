/*
 * Row views that OptionAdapter caches in each row's tag to skip repeated lookups.
 */
package com.dravinex.zqWeather.dialog;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public class ViewHolder {
	public ImageView icon;
	public TextView label;
	public RadioButton radio;
}
