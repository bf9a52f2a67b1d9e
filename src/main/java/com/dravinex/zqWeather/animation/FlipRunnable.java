/*
 * Shows the next image and flips it from edge-on to flat over 150 ms about the view's centre;
 * fillAfter holds the final pose while FlipEndListener resets the flags.
 */
package com.dravinex.zqWeather.animation;

class FlipRunnable implements Runnable
{

	public void run()
	{
		view.setImageResource(view.nextRes);
		float centerX = (float)view.self.getWidth() / 2.0F;
		float centerY = (float)view.self.getHeight() / 2.0F;
		FlipAnimation flipanimation = new FlipAnimation(view, -90F, 0.0F, centerX, centerY, 310F, false);
		flipanimation.setDuration(150L);
		flipanimation.setFillAfter(true);
		flipanimation.setAnimationListener(new FlipEndListener(this));
		view.self.startAnimation(flipanimation);
	}

	final MainAniView view;

	FlipRunnable(MainAniView mainView)
	{
		super();
		view = mainView;
	}
}
