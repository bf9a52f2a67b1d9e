/*
 * Caches one shop cell's child views so ShopItemAdapter can rebind a recycled cell without looking
 * them up again.
 */
package com.dravinex.zqWeather.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ShopItemHolder {
	ImageView icon;
	TextView title;
	TextView subtitle;
	ImageView badge;
	ImageView check;
	TextView price;
	
	final ShopActivity activity;
	
	ShopItemHolder(ShopActivity activity){
		this.activity=activity;
	}
}
