/*
 * Hands every touch event to the list's gestureDetector and returns the detector's result as
 * whether the event was consumed.
 */
package com.dravinex.zqUtil.view;

import android.view.MotionEvent;
import android.view.View;

class HorizontalTouchListener implements View.OnTouchListener
{
	final HorizontalListView list;
	HorizontalTouchListener(HorizontalListView hlv)
	{
		list = hlv;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return list.gestureDetector.onTouchEvent(event);
	}
}
