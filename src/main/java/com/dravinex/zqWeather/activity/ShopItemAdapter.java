/*
 * Feeds the shop grid. Each cell shows the FlowerItem at the same position in growUpManager's
 * list: its icon, description, name and, while it is locked, its price. Views are recycled through
 * a ShopItemHolder stored as the cell's tag, so findViewById runs only when a cell is first
 * inflated.
 */
package com.dravinex.zqWeather.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.growUp.FlowerItem;

class ShopItemAdapter extends BaseAdapter {
	final ShopActivity activity;
	/**
	 * Points to the holder of the cell being bound and is reassigned on every getView call.
	 */
	private ShopItemHolder holder;
	
	ShopItemAdapter(ShopActivity mActivity){
		this.activity=mActivity;
	}
	@Override
	public int getCount() {
		// fixed number of shop items
		return 18;
	}

	@Override
	public Object getItem(int position) {
		// No item object is returned; callers work from the position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View v, ViewGroup vg) {
		if(v==null){
			holder=new ShopItemHolder(this.activity);
			v=LayoutInflater.from(this.activity.appContext).inflate(R.layout.view_shop_grid, null);
			holder.icon=(ImageView)v.findViewById(R.id.storage_grid_icon);
			holder.title=(TextView)v.findViewById(R.id.storage_grid_title);
			holder.subtitle=(TextView)v.findViewById(R.id.storage_grid_subtitle);
			holder.badge=(ImageView)v.findViewById(R.id.shop_grid_badge);
			holder.check=(ImageView)v.findViewById(R.id.storage_grid_check);
			holder.price=(TextView)v.findViewById(R.id.storage_grid_price);
			v.setTag(holder);
		} else {
			holder=(ShopItemHolder)v.getTag();
		}
		
		// The grid position is used directly as the index into getItems() and into FLOWER_ICONS_C.
		FlowerItem item=this.activity.growUpManager.getItems().get(index);
		
		holder.icon.setImageResource(FlowerItem.FLOWER_ICONS_C[index]);
		holder.title.setText(item.description);
		holder.subtitle.setText(item.name);
		// Unlocked items show the selected indicator and hide the check and price. Locked ones
		// show the unselected indicator and the threshold as price, so a threshold of 30 shows
		// "30".
		if(item.unlocked){
			holder.badge.setImageResource(R.drawable.indicator_selected);
			holder.check.setVisibility(View.GONE);
			holder.price.setVisibility(View.GONE);
		} else {
			holder.badge.setImageResource(R.drawable.indicator_unselected);
			holder.check.setVisibility(View.VISIBLE);
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(String.valueOf(item.threshold));
		}
		
		return v;
	}

}
