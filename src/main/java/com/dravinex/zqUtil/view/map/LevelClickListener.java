/*
 * Opens the map's single level popup (type 0) beside the tapped node, creating it once and reusing
 * it.
 */
package com.dravinex.zqUtil.view.map;

import android.view.View;

class LevelClickListener implements View.OnClickListener{

	final Map map;
	
	LevelClickListener(Map map) {
		this.map = map;
	}
	
	@Override
	public void onClick(View view) {
		if(map.levelPopup == null){
			map.levelPopup = new NodePopup(map.getContext(),map,view,0);
		}
		map.levelPopup.show(view,0);
	}

}
