/*
 * Fills the storage grid with one shop cell followed by one cell per stored FlowerItem. Position 0
 * shows the contacts-list image and a badge, while position p shows items.get(p-1) with its level
 * and icon. The badge is hidden once AppSettings' shop-new flag is set, which the storage
 * listeners do when they open the shop.
 */
package com.dravinex.zqWeather.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.growUp.FlowerItem;

public class StorageGridAdapter extends BaseAdapter {
	private StorageGridHolder holder; 
	
	/**
	 * The number of item cells is fixed at construction; getCount adds the shop cell.
	 */
	private int count;
	final StorageActivity activity;
	
	public StorageGridAdapter(StorageActivity mActivity,int c){
		this.activity=mActivity;
		this.count=c;
	}

	@Override
	public int getCount() {
		// Example: c = 5 gives 6 cells, and positions 1..5 map to items 0..4.
		return count+1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		if(v==null){
			holder=new StorageGridHolder(this.activity);
			v=LayoutInflater.from(this.activity.context).inflate(R.layout.view_storage_grid, null);
			holder.icon=(ImageView)v.findViewById(R.id.storage_grid_icon);
			holder.secondaryIcon=(ImageView)v.findViewById(R.id.storage_grid_secondary_icon);
			holder.badgeIcon=(ImageView)v.findViewById(R.id.storage_grid_badge);
			holder.countText=(TextView)v.findViewById(R.id.storage_grid_count);
			v.setTag(holder);
		} else {
			holder=(StorageGridHolder)v.getTag();
		}
		
		// the first cell links to the shop, the others show stored items
		if(position==0){
			holder.secondaryIcon.setImageResource(R.drawable.list_contacts);
			holder.badgeIcon.setVisibility(View.VISIBLE);
			holder.countText.setVisibility(View.INVISIBLE);
			holder.icon.setVisibility(View.GONE);
		} else {
			FlowerItem item=this.activity.items.get(position-1);
			holder.secondaryIcon.setImageResource(R.drawable.storage_level_bg);
			holder.badgeIcon.setVisibility(View.GONE);
			holder.countText.setVisibility(View.VISIBLE);
			holder.countText.setText(String.valueOf(item.level));
			holder.icon.setVisibility(View.VISIBLE);
			// The icon is chosen by item.index, not by grid position.
			holder.icon.setImageResource(FlowerItem.FLOWER_ICONS_C[item.index]);
		}
		// Runs after both branches, so it can only hide the badge, e.g. on cell 0 after the shop
		// has been visited.
		if(AppSettings.getInstance().isPrefShopNew()){
			holder.badgeIcon.setVisibility(View.GONE);
		}
		return v;
	}

}
