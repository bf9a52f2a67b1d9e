/*
 * Turns GestureDetector callbacks into HorizontalListView behaviour. Drags shift the children and
 * add to scrollOffset, flings and downs go to the list's own handlers, and taps or long presses
 * are mapped to a child index and then to an adapter position. Taps and long presses do nothing
 * for items while suppressClicks is set, which onScroll sets.
 */
package com.dravinex.zqUtil.view;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final HorizontalListView list;
	HorizontalGestureListener(HorizontalListView hlv)
	{
		list = hlv;
	}
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // Suppressing clicks here keeps the touch that ends this drag from also firing an item or
        // view click.
        list.suppressClicks(true);
        list.setScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
        list.stopScroller();
        // GestureDetector reports distanceX as positive when the finger moves left, so
        // scrollOffset grows and children shift by the same amount, rounded.
        list.scrollOffset += (int) distanceX;
        list.shiftChildren(Math.round(distanceX));
        list.requestLayout();
        return true;
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy)
    {
    	return list.handleFling(e1, e2, vx, vy);
    }
    @Override
    public boolean onDown(MotionEvent e)
    {
    	return list.handleDown(e);
    }
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        list.stopScroller();
        AdapterView.OnItemClickListener onItemClickListener = list.getOnItemClickListener();
        int x = (int) e.getX();
        int y = (int) e.getY();
        // pointToPosition gives a child index, not an adapter position: child 2 with firstPosition
        // 10 is position 12.
        int child = list.pointToPosition(x, y);
        if (child >= 0 && !list.suppressClicks)
        {
            View hit = list.getChildAt(child);
            final int position = list.firstPosition + child;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(list, hit, position, list.adapter.getItemId(position));
                return true;
            }    
        }
        // Reached when no child was hit or no item listener is set; the view-level click listener
        // then gets the tap, and false is returned.
        if (list.clickListener != null && !list.suppressClicks)
        {
            list.clickListener.onClick(list);
        }    
        return false;
    }
    @Override
    public void onLongPress(MotionEvent e)
    {
        list.stopScroller();
        int x = (int) e.getX();
        int y = (int) e.getY();
        int child = list.pointToPosition(x, y);
        if (child >= 0 && !list.suppressClicks)
        {
            View hit = list.getChildAt(child);
            AdapterView.OnItemLongClickListener onItemLongClickListener = list.getOnItemLongClickListener();
            if (onItemLongClickListener != null)
            {
                int position = list.firstPosition + child;
                if (onItemLongClickListener.onItemLongClick(list, hit, position, list.adapter.getItemId(position)))
                {
                    // Haptic feedback is given only when the long-click listener reports that it
                    // consumed the press.
                    list.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
        }
    }
}
