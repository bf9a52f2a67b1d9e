/*
 * Click handler for one festival entry. It captures the model and its index when created and
 * passes both to showFestivalDialog on the festival settings activity when tapped.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqWeather.Festival.FestivalModel;

class FestivalClickListener implements View.OnClickListener{

	final SettingsFestivalActivity activity;
	final FestivalModel model;
	final int index;
	
	FestivalClickListener(SettingsFestivalActivity activity, FestivalModel model, int index){
		this.activity = activity;
		this.model = model;
		this.index = index;
	}
	
	@Override
	public void onClick(View view) {
	    activity.showFestivalDialog(model, index);
	}

}
