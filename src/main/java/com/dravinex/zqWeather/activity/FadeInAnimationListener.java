/*
 * When the animation this listener is attached to ends, refreshes the bottom forecast for the
 * current page and then fades the content view in from alpha 0 to 1 over 300 ms.
 */
package com.dravinex.zqWeather.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;

class FadeInAnimationListener extends SimpleAnimationListener {
	final WeatherPageChangeListener activity;
	
	FadeInAnimationListener(WeatherPageChangeListener activity){
		this.activity = activity;
	}
	@Override
    public void onAnimationEnd(Animation animation) {
        // The forecast is updated first, so the new content is what becomes visible as the fade-in
        // runs.
        activity.activity.updateBottomForecast(activity.activity.currentPage);
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300);
        activity.activity.contentView.startAnimation(anim);
    }
}
