/*
 * Opens ShopActivity from the storage screen, sliding it in from the left while the current screen
 * stays. It first sets AppSettings' shop-new flag, the flag StorageGridAdapter checks to hide the
 * shop cell's badge.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;

import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;

class StorageShopListener implements View.OnClickListener {

	final StorageActivity activity;
	
	StorageShopListener(StorageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppSettings.getInstance().setPrefShopNew(true);
		activity.startActivity(new Intent(activity.context, ShopActivity.class));
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.remain_current);
	}
	
}
