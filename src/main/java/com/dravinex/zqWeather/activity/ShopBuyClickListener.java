/*
 * Handles the buy button of the shop dialog. The clicked view's tag selects a FlowerItem, which is
 * bought only if the activity's points cover its threshold and it is still locked. A purchase
 * spends tokens, unlocks the item, refreshes the grid and counters and updates achievement counts;
 * either way the dialog closes.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;
import android.widget.Toast;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.achievement.AchievementManager;
import com.dravinex.zqWeather.growUp.FlowerItem;

class ShopBuyClickListener implements View.OnClickListener {
	final ShopItemClickListener listener;
	ShopBuyClickListener(ShopItemClickListener clickListener){
		this.listener=clickListener;
	}
	@Override
	public void onClick(View widget) {
		int index=((Integer)widget.getTag()).intValue();
		FlowerItem item=this.listener.activity.growUpManager.getItems().get(index);
		// Example: 50 points and a threshold of 30 leave 20, so the buy goes ahead and spends 30
		// tokens by adding -30. A threshold of 60 gives -10 and fails, as does any item already
		// unlocked.
		if((this.listener.activity.points-item.threshold)>=0&&(!item.unlocked)){
			//Bought Sucessful.
			this.listener.activity.growUpManager.addToken(-item.threshold);
			this.listener.activity.growUpManager.unlockItem(index);
			this.listener.activity.goodsAdapter.notifyDataSetChanged();
			
			ShopActivity shopActivity=this.listener.activity;
			shopActivity.handler.sendEmptyMessage(1);
			// points is reread from growUpManager after the deduction instead of being reduced
			// locally, so it matches the stored token count.
			this.listener.activity.points=this.listener.activity.growUpManager.getToken();
			
			Toast.makeText(this.listener.activity, this.listener.activity.getString(R.string.mall_buy_success), Toast.LENGTH_LONG).show();
			
			AchievementManager achievementManager = AchievementManager.getInstance();			
			achievementManager.incrementCountD();
			achievementManager.checkAchievement5();
			achievementManager.checkAchievement20();
			
		} else {
			//Bought Failed.
			Toast.makeText(this.listener.activity, this.listener.activity.getString(R.string.mall_buy_fail), Toast.LENGTH_LONG).show();
		}
		// Runs after both success and failure.
		this.listener.activity.shopDialog.dismiss();
	}
}
