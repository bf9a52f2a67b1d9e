/*
 * After a first animation ends, chains a fade of tipLayout from opaque to invisible that starts 8
 * seconds later and lasts half a second.
 */
package com.dravinex.zqWeather.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;

class HideAnimationListener extends SimpleAnimationListener {

	final WorkModeActivity activity;

	HideAnimationListener(WorkModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		AlphaAnimation animation2 = new AlphaAnimation(1.0f, 0f);
		animation2.setStartOffset(8000);
		animation2.setDuration(500);
		// fillAfter keeps the tip hidden once the fade ends.
		animation2.setFillAfter(true);
		activity.tipLayout.startAnimation(animation2);
	}
}
