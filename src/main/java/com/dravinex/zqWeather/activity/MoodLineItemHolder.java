/*
 * Per-row view cache, filled once by MoodLineAdapter.getView and kept in the row view's tag so
 * recycled rows skip lookups.
 */
package com.dravinex.zqWeather.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MoodLineItemHolder {
	final MoodLineAdapter parent;
	ImageView icon;
	ImageView marker;
	RelativeLayout container;
	TextView label;
	
	MoodLineItemHolder(MoodLineAdapter parent) {
		this.parent = parent;
	}
}
