/*
 * Closes the shop activity's shopDialog without buying; it holds the item listener only to reach
 * that activity.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

class ShopDismissClickListener implements View.OnClickListener {
	final ShopItemClickListener listener;
	ShopDismissClickListener(ShopItemClickListener clickListener){
		this.listener=clickListener;
	}
	@Override
	public void onClick(View widget) {
		this.listener.activity.shopDialog.dismiss();
	}

}
