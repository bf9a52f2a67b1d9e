/*
 * Opens the map's single achievement popup (type 1) next to the tapped node, creating it on first
 * use and reusing it afterwards.
 */
package com.dravinex.zqUtil.view.map;

import android.view.View;

class AchievementClickListener implements View.OnClickListener{

	final Map map;
	
	AchievementClickListener(Map map) {
		this.map = map;
	}
	
	@Override
	public void onClick(View view) {
		if(map.achievementPopup == null){
			map.achievementPopup = new NodePopup(map.getContext(),map,view,1);
		}
		map.achievementPopup.show(view,1);
	}

}
