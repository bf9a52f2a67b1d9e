/*
 * Ties cached row views to the AppPushAdapter that created them; this class fills none of the view
 * fields itself.
 */
package com.dravinex.zqWeather.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用于保存列表项中的各控件引用。
 * */
class ItemHolder {
	ImageView iconView;
	TextView titleView;
	TextView subtitleView;
	TextView detailView;
	TextView statusView;
	TextView extraView;

	final AppPushAdapter owner;

	ItemHolder(AppPushAdapter owner) {
		this.owner = owner;
	}
}
