/*
 * Turns on MainActivity's isDisabled flag for the length of an animation and, when it ends, starts
 * targetClass for result with the stored request code and a fade transition. The flag is cleared
 * elsewhere, for example by ActivityAnimResetListener.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.animation.Animation;

import com.dravinex.zqWeather.R;
import com.dravinex.zqUtil.misc.SimpleAnimationListener;

/**
 * 在完成动画后打开一个activity的监听器
 */
class StartActivityAnimListener extends SimpleAnimationListener {

	private final MainActivity activity;
	private final Class targetClass;
	private final int requestCode;
	
	StartActivityAnimListener(MainActivity activity, Class targetClass,
			int requestCode) {
		this.activity = activity;
		this.targetClass = targetClass;
		this.requestCode = requestCode;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.isDisabled = true;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// The activity starts only after the animation finishes, so the animation plays in full
		// first.
		activity.startActivityForResult(new Intent(activity.context, targetClass),
				requestCode);
		activity.overridePendingTransition(R.anim.alpha2, R.anim.alpha3);
	}
}
