/*
 * After a GrowUpDialog choice, reloads StorageActivity's items, refreshes the grid, shows the
 * current token count and redraws the map; the selected string itself is not read.
 */
package com.dravinex.zqWeather.activity;

import com.dravinex.zqWeather.dialog.StringCallback;

class StorageDialogResultListener implements StringCallback {
	final StorageItemClickListener owner;
	
	StorageDialogResultListener(StorageItemClickListener l){
		this.owner=l;
	}

	@Override
	public void onSelect(String result) {
		owner.activity.items=owner.activity.loadItems();
		owner.activity.adapter.notifyDataSetChanged();
		owner.activity.countText.setText(String.valueOf(owner.activity.growUpManager.getToken()));
		owner.activity.mapView.refresh();
	}
}
