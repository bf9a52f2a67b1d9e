/*
 * Handles taps on the storage grid with the same layout as StorageGridAdapter. Position 0 opens
 * the shop, and position p opens a GrowUpDialog for items.get(p-1).
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.GrowUpDialog;

class StorageItemClickListener implements AdapterView.OnItemClickListener {
	
	final StorageActivity activity;
	
	StorageItemClickListener(StorageActivity mActivity){
		this.activity=mActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(position==0){
			// Setting the shop-new flag hides the badge on the shop cell the next time it is
			// bound.
			AppSettings.getInstance().setPrefShopNew(true);
			activity.startActivity(new Intent(activity.context,ShopActivity.class));
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.remain_current);
		} else {
			GrowUpDialog dialog=new GrowUpDialog(activity.context,R.style.Theme_Dialog_Transparent);
			dialog.setCancelable(true);
			dialog.setPlan(activity.items.get(position-1));
			// Once the dialog reports a choice, the result listener reloads the items and
			// refreshes the grid, count and map.
			dialog.setCallback(new StorageDialogResultListener(this));
			dialog.show();
		}
	}
	

}
