/*
 * start() marks the ExpView finished and unpaused, posts its tick at once and schedules this task
 * after view.duration. When it runs, a still-finished view is reset, and stop() then pauses and
 * rehighlights it and cancels the pending run.
 */
package com.dravinex.zqUtil.view;

class ExpToggleTask implements Runnable
{
	final ExpView view;
	ExpToggleTask(ExpView ev)
	{
		view = ev;
	}
	@Override
	public void run()
	{
		if (view.finished)
		{
			view.reset();
		}
		stop();
	}
	public void start()
	{
		view.finished = true;
		view.paused = false;
		view.handler.postDelayed(view.tickRunnable, 0);
		view.postDelayed(this, view.duration);
	}
	public void stop()
	{
		view.finished = false;
		view.paused = true;
		view.highlighted = true;
		view.removeCallbacks(this);
	}
}
