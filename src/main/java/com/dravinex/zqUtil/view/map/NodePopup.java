/*
 * Popup card placed over a node on the map. The constructor inflates a layout by type, fills it
 * and adds it to the container once. show refills it, moves it and times its hiding. Type 0 shows
 * a level description indexed by the LevelNode's level. Type 1 shows an achievement's icon when it
 * is complete, or progress as "p/t" when it is not. show centres the card above the sender, clamps
 * it on screen, plays the show animation and posts HidePopupTask after 1.5 or 2.5 seconds,
 * cancelling any pending one. The sender must be a LevelNode for type 0 and an AchievementNode for
 * type 1, because of the casts.
 */
package com.dravinex.zqUtil.view.map;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;

public class NodePopup {

	/**
	 * Package-visible so HidePopupTask can animate it.
	 */
	RelativeLayout popupView = null;

	/**
	 * Pixel size from dp, 111×60 for levels and 183×96 for achievements; at density 2 a level card
	 * is 222×120.
	 */
	private int popupWidth = 0, popupHeight = 0;

	/**
	 * Holds the pending hide so a later show can cancel it.
	 */
	private Handler hideHandler = null;

	private Runnable hideTask = new HidePopupTask(this);

	private Resources resources;
	
	Context context;
	
	/**
	 * Twenty-four icons indexed by achievement level, the same range as AchievementNode's badges.
	 */
	int[] achievementIconIds={
	2130837679, 2130837680, 2130837691, 2130837696, 2130837697, 2130837698,
	2130837699, 2130837700, 2130837701, 2130837702, 2130837681, 2130837682,
	2130837683, 2130837684, 2130837685, 2130837686, 2130837687, 2130837688,
	2130837689, 2130837690, 2130837692, 2130837693, 2130837694, 2130837695
	};

	public NodePopup(Context context, ViewGroup container, View sender, int type) {
		this.context = context;

		resources = context.getResources();
		
		if (type == 0) {
			popupView = (RelativeLayout) LayoutInflater.from(context).inflate(
					2130903126, null);
			((ImageView) popupView.findViewById(R.id.level_node_image))
					.setImageResource(2130838146);
			((TextView)popupView.findViewById(R.id.level_achievement_desc)).setTextSize(18);
			((TextView)popupView.findViewById((R.id.level_achievement_desc)))
				.setText(
						resources.getStringArray(2131492911)[((LevelNode) sender).getLevel()]);
			popupWidth = (int) (111 * App.getDisplayMetrics2().density);
			popupHeight = (int) (60 * App.getDisplayMetrics2().density);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(popupWidth, popupHeight);
			params.leftMargin = 0;
			params.topMargin = 0;
			popupView.setLayoutParams(params);
		} else if (type == 1) {
			popupView = (RelativeLayout) LayoutInflater.from(context).inflate(
					2130903125, null);
			if(((AchievementNode) sender).getProgress() == ((AchievementNode) sender).getTotal()){
				((ImageView) popupView.findViewById(R.id.level_node_image))
				.setImageResource(2130837677);
				((ImageView)popupView.findViewById(R.id.achievement_image)).setImageResource(achievementIconIds[((AchievementNode) sender).getLevel()]);
				((TextView)popupView.findViewById(R.id.task_progress)).setText("");
			}else{
				((ImageView) popupView.findViewById(R.id.level_node_image))
				.setImageResource(2130837732);
				((ImageView)popupView.findViewById(R.id.achievement_image)).setImageResource(2130837703);
				((TextView)popupView.findViewById(R.id.task_progress))
				.setText(
						""+((AchievementNode) sender).getProgress()+"/"+((AchievementNode) sender).getTotal());
				
			}
			((TextView)popupView.findViewById(R.id.achievement_number)).setText(
					resources.getStringArray(2131492872)[((AchievementNode) sender).getLevel()]);
			((TextView)popupView.findViewById(R.id.level_achievement_desc)).setText(
					resources.getStringArray(2131492869)[((AchievementNode) sender).getLevel()]);
			popupWidth = (int) (183 * App.getDisplayMetrics2().density);
			popupHeight = (int) (96 * App.getDisplayMetrics2().density);
			RelativeLayout.LayoutParams	params = new RelativeLayout.LayoutParams(popupWidth, popupHeight);
			params.leftMargin = 0;
			params.topMargin = 0;
			popupView.setLayoutParams(params);
		}
		// Added only here, so the card stays in the container between shows and show only moves
		// it.
		container.addView(popupView);
	}

	/**
	 * Content is refilled on every show because one popup serves every node of its type.
	 */
	public void show(View sender, int type) {
		if (type == 0) {
			((ImageView) popupView.findViewById(R.id.level_node_image))
					.setImageResource(2130838146);
			((TextView)popupView.findViewById(R.id.level_achievement_desc)).setTextSize(18);
			
			((TextView)popupView.findViewById((R.id.level_achievement_desc)))
				.setText(
						resources.getStringArray(2131492911)[((LevelNode) sender).getLevel()]);
		} else if (type == 1) {
			if(((AchievementNode) sender).getProgress() == ((AchievementNode) sender).getTotal()){
				((ImageView) popupView.findViewById(R.id.level_node_image))
				.setImageResource(2130837677);
				((ImageView)popupView.findViewById(R.id.achievement_image)).setImageResource(achievementIconIds[((AchievementNode) sender).getLevel()]);
				((TextView)popupView.findViewById(R.id.task_progress)).setText("");
			}else{
				((ImageView) popupView.findViewById(R.id.level_node_image))
				.setImageResource(2130837732);
				((ImageView)popupView.findViewById(R.id.achievement_image)).setImageResource(2130837703);
				((TextView)popupView.findViewById(R.id.task_progress))
				.setText(
						""+((AchievementNode) sender).getProgress()+"/"+((AchievementNode) sender).getTotal());
				
			}
			((TextView)popupView.findViewById(R.id.achievement_number)).setText(
					resources.getStringArray(2131492872)[((AchievementNode) sender).getLevel()]);
			((TextView)popupView.findViewById(R.id.level_achievement_desc)).setText(
					resources.getStringArray(2131492869)[((AchievementNode) sender).getLevel()]);

		}
		// Cancels an earlier hide so its timer cannot start the hide animation during this new
		// showing.
		if (hideHandler != null) {
			hideHandler.removeCallbacks(hideTask);
			hideHandler = null;
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) popupView.getLayoutParams();
		// Centres the card horizontally on the sender; left 200, width 60 and popupWidth 222 give
		// 119.
		lp.leftMargin = sender.getLeft() + sender.getWidth() / 2 - popupWidth
				/ 2;
		// Lines up the card's bottom with the sender's bottom; top 1000, height 60 and popupHeight
		// 120 give 940.
		lp.topMargin = sender.getTop() + sender.getHeight() - popupHeight;
		if (lp.leftMargin < 5)
			lp.leftMargin = 5;
		if (lp.topMargin < 5)
			lp.topMargin = 5;
		// The right clamp runs after the left one, so it wins for a card wider than the screen;
		// with display width 720 and width 222, a left of 600 becomes 493.
		if (lp.leftMargin + popupWidth > App.getDisplayMetrics2().widthPixels - 5)
			lp.leftMargin = App.getDisplayMetrics2().widthPixels - 5 - popupWidth;
		popupView.setLayoutParams(lp);
		popupView.startAnimation(AnimationUtils.loadAnimation(context,
				2130968596));
		// A Handler created this way posts to the looper of the thread that calls show.
		hideHandler = new Handler();
		hideHandler.postDelayed(hideTask, 
				type == 0 ? 1500 : 2500);
	}
}
