/*
 * One click handler for two entries, chosen by mode. Mode 1 logs a festival click, saves a time
 * flag, and opens SettingsFestivalActivity with the first loaded festival; mode 2 opens
 * GuessActivity. Both use the same fade-in, zoom-out transition, and any other mode only makes the
 * two images clickable.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.Festival.Festivalhandler;
import com.dravinex.zqWeather.Festival.FestivalModel;

/**
 * 节日点击事件
 */
class FestivalGuessClickListener implements View.OnClickListener {

	private final MainActivity activity;
	
	private int mode;//mode 1:festival,mode 2:guess
	
	public FestivalGuessClickListener(MainActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}
	
	@Override
	public void onClick(View v) {
		ImageView iv_festival = (ImageView) activity.festivalLayout.findViewById(R.id.share_image);
		ImageView iv_guess = (ImageView) activity.festivalLayout.findViewById(R.id.share_image_background);
		// Both images are made clickable on every click, whatever the mode.
		iv_festival.setClickable(true);
		iv_guess.setClickable(true);
		if(mode == 1){
			EventTracker.trackFestivalClick(activity.context,"MainActivity");
			//存储点击时间
			Festivalhandler.saveTimeFlag();
			
			// Index 0 of the loaded festivals is used, so that list must not be empty or get(0)
			// throws.
			FestivalModel festivalModel = Festivalhandler
					.loadAllFestivals(App.getInstance()).get(0);
			Intent intent = new Intent(activity.context, SettingsFestivalActivity.class);
			intent.putExtra("model", festivalModel);
			intent.putExtra("id", 0);
			// Request code 2 marks the festival screen's result, apart from 0 used for the guess
			// screen.
			activity.startActivityForResult(intent, 2);
			activity.overridePendingTransition(R.anim.fade_in, R.anim.zoom_out);
		}else if(mode == 2){
			activity.startActivityForResult(new Intent(activity.context, GuessActivity.class), 0);
			activity.overridePendingTransition(R.anim.fade_in, R.anim.zoom_out);
		}
	}
}
