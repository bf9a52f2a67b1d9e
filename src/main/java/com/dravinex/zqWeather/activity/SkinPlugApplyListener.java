/*
 * Applies the skin at a fixed list position to all widgets. It first switches the widgets back to
 * this app's own package with no selected position and redraws them. It then stores the skin's
 * package, name and position, refreshes the list and redraws again. When opened to add a widget it
 * returns RESULT_OK (-1) and finishes or prompts; otherwise it checks the widgets for that
 * position.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.widget.WidgetBase;

class SkinPlugApplyListener implements View.OnClickListener {
	final SkinPlugAdapter adapter;
	final int position;
	
	SkinPlugApplyListener(SkinPlugAdapter mAdapter,int pos){
		this.adapter=mAdapter;
		this.position=pos;
	}

	@Override
	public void onClick(View v) {
		AppSettings.getInstance().setUsePackage(App.getAppContext().getPackageName());
		AppSettings.getInstance().setWidgetPosition(-1);
		
		WidgetBase.refreshAllWidgets();
		
		AppSettings.getInstance().setUsePackage(adapter.activity.skinItems.get(position).packageName);
		AppSettings.getInstance().setSkinPlug(adapter.activity.skinItems.get(position).skinName);
		AppSettings.getInstance().setWidgetPosition(position);

		adapter.activity.adapter.notifyDataSetChanged();
		
		WidgetBase.refreshAllWidgets();
		
		if(adapter.activity.fromAddWidget){
			adapter.activity.setResult(-1);
			adapter.activity.finishOrPrompt();
		} else {
			adapter.activity.checkWidgetsAndPrompt(position);
		}
	}

}
