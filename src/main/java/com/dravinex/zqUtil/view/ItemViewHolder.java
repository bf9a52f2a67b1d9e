/*
 * Caches a weather row's child views so a recycled row skips repeated findViewById lookups.
 */
package com.dravinex.zqUtil.view;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	TextView cityText;
	FontText tempText;
	ImageView locationIcon;
	ImageView weatherIcon;
}
