/*
 * Steps an ExpView's alpha by 50 every 50 ms, rising while highlighted up to 1000, then falling
 * with a floor of 0. It reposts the tick unless the view is paused, then redraws.
 */
package com.dravinex.zqUtil.view;

class ExpAnimationTask implements Runnable
{
	final ExpView view;
	ExpAnimationTask(ExpView ev)
	{
		view = ev;
	}
	@Override
	public void run()
	{
		if (view.highlighted)
		{
			view.alpha += 50;
			if (view.alpha >= 1000)
			{
				view.highlighted = false;
			}
		}
		else
		{
			view.alpha -= 50;
		}
		view.alpha = view.alpha >= 0 ? view.alpha : 0;
		if (view.paused)
		{
			view.handler.removeCallbacks(view.tickRunnable);
		}
		else
		{
			view.handler.postDelayed(view.tickRunnable, 50L);
		}
		view.invalidate();
	}
}
