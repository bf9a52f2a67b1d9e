/*
 * Forwards a tap on the main view to the manager's actionListener, read at tap time; null is
 * ignored.
 */
package com.dravinex.zqWeather.animation;

import android.view.View;

class BgClickListener implements ViewTapListener{

	@Override
	public void onClick(View v) {
		if(manager.actionListener!=null)
			manager.actionListener.onAction();
	}
	
	final BgAnimationManager manager;

	BgClickListener(BgAnimationManager manager)
	{
		this.manager = manager;
	}
}
