/*
 * Caches one storage cell's child views so StorageGridAdapter can rebind recycled cells without
 * looking them up.
 */
package com.dravinex.zqWeather.activity;

import android.widget.ImageView;
import android.widget.TextView;

class StorageGridHolder {
	ImageView icon;
	ImageView secondaryIcon;
	ImageView badgeIcon;
	TextView countText;
	final StorageActivity activity;
	StorageGridHolder(StorageActivity activity){
		this.activity=activity;
	}
}
