/*
 * Caches the child views of one skin row so SkinPlugAdapter can rebind it on reuse.
 */
package com.dravinex.zqWeather.activity;

import android.widget.ImageView;
import android.widget.TextView;

class SkinPlugItemHolder {
	ImageView icon;
	ImageView selectedMark;
	TextView nameView;
	TextView statusView;
	TextView priceView;
	TextView installedView;
}
