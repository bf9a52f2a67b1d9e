/*
 * Ends a flip by clearing overturning and state before onFlipFinished, so that callback already
 * sees the view reset.
 */
package com.dravinex.zqWeather.animation;

import android.view.animation.Animation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;

class FlipEndListener extends SimpleAnimationListener
{

	public void onAnimationEnd(Animation animation)
	{
		starter.view.overturning = false;
		starter.view.state = 0;
		starter.view.onFlipFinished();
	}

	final FlipRunnable starter;

	FlipEndListener(FlipRunnable flipRunnable)
	{
		super();
		starter = flipRunnable;
	}
}
