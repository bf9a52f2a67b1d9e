/*
 * When the view's animation ends, posts a FlipRunnable so the flip starts after this callback
 * returns rather than inside it.
 */
package com.dravinex.zqWeather.animation;

import android.view.animation.Animation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;

class MainEndListener extends SimpleAnimationListener
{

	public void onAnimationEnd(Animation animation)
	{
		view.post(new FlipRunnable(view));
	}

	final MainAniView view;

	MainEndListener(MainAniView mainView)
	{
		super();
		view = mainView;
	}
}
