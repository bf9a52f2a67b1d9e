/*
 * Opens the user profile screen when the growUpManager session is logged in, and the binding
 * screen otherwise, both through openSlideMenuPage with 1.
 */
package com.dravinex.zqWeather.activity;

import android.view.View;

/**
 * 个人资料入口点击事件
 */
class ProfileEntryClickListener implements View.OnClickListener {

	private final MainActivity activity;
	
	ProfileEntryClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.growUpManager.getSession().loggedIn) {
			activity.openSlideMenuPage(UserProfileActivity.class, 1);
		} else {
			activity.openSlideMenuPage(BindingActivity.class, 1);
		}
	}
}
