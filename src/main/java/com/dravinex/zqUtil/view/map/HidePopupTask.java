/*
 * Plays a loaded animation on the popup's view; NodePopup posts this task with a delay after each
 * show.
 */
package com.dravinex.zqUtil.view.map;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class HidePopupTask implements Runnable {

	final NodePopup popup;

	HidePopupTask(NodePopup popup) {
		this.popup = popup;
	}

	@Override
	public void run() {
		Animation anim = AnimationUtils.loadAnimation(popup.context,2130968597);
		popup.popupView.startAnimation(anim);		
	}
}
