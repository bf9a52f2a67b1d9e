/*
 * Touch listener that returns true for every event, so touches on the view it is set on are
 * consumed there and not passed on.
 */
package com.dravinex.zqUtil.view;

import android.view.MotionEvent;
import android.view.View;

class RefreshTouchListener implements View.OnTouchListener
{
	final MainPullToRefresh refreshView;
	RefreshTouchListener(MainPullToRefresh mptr)
	{
		refreshView = mptr;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// consumes every touch event
		return true;
	}
}
