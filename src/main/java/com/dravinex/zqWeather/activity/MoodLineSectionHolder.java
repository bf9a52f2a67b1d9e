/*
 * Header view cache for the month label, stored in the tag by getHeaderView.
 */
package com.dravinex.zqWeather.activity;

import android.widget.TextView;

class MoodLineSectionHolder {
	final MoodLineAdapter parent;
	TextView label;
	
	MoodLineSectionHolder(MoodLineAdapter parent){
		this.parent = parent;
	}
}
