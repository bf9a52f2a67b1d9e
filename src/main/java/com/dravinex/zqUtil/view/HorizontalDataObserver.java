/*
 * Relays adapter notifications to a HorizontalListView. Both callbacks mark data invalid, halt
 * scrolling and request redraw and relayout. A change also sets dataChanged, while invalidation
 * instead recycles the child views.
 */
package com.dravinex.zqUtil.view;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver
{
	final HorizontalListView list;
	HorizontalDataObserver(HorizontalListView hlv)
	{
		list = hlv;
	}
	@Override
	public void onChanged()
	{
		list.dataChanged = true;
		list.dataValid = false;
		list.stopScroller();
		list.invalidate();
		list.requestLayout();
	}
	@Override
	public void onInvalidated()
	{
		list.dataValid = false;
		list.stopScroller();
		list.recycleViews();
		list.invalidate();
		list.requestLayout();
	}
}
