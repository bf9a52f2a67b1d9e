/*
 * Confirm-button handler for GrowUpDialog. It turns the seek bar position into a whole item count,
 * deducts that many items, grants the resulting experience as tokens, notifies the dialog's
 * callback and then closes the dialog.
 */
package com.dravinex.zqWeather.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.achievement.AchievementManager;

class GrowUpClickListener implements OnClickListener {

	final GrowUpDialog owner;
	final int level;

	GrowUpClickListener(GrowUpDialog owner, int level) {
		this.owner = owner;
		this.level = level;
	}

	@Override
	public void onClick(View v) {
		int varLevel;// 升级经验递增值
		String format;
		
		AchievementManager manager = AchievementManager.getInstance();
		// Each item is 100 progress units, so integer division gives whole items; progress 250
		// yields 2.
		int sub = owner.seekBar.getProgress()/100;
		if (owner.initWindow()) {
			// On a scheduled day each item is worth the boosted value passed in, and otherwise the
			// base weight: 3 items at weight 10 give 30.
			varLevel = level * sub;
			manager.checkDailyStreakB();
			manager.checkAchievement22();
		} else {
			varLevel = owner.plan.weight * sub;
		}
		// 扣除所用的数量
		if (owner.plan.index == 18) {
			owner.manager.addFlowerPoints(-sub);
		} else {
			owner.manager.addItemLevel(owner.plan.index, -sub);
		}
		
		if (varLevel > 0) {
			format = String.format(owner.context.getResources().getString(R.string.grow_up_grow_total_level), varLevel);
			ToastUtil.showText(owner.context, format, Toast.LENGTH_LONG).show();
		}
		owner.manager.addToken(varLevel);
		owner.callback.onSelect("");
		manager.setValueJ(varLevel);
		manager.checkAchievement21();
		owner.dismiss();
	}
}
