/*
 * Runnable that requests a new layout of its HorizontalListView each time it runs.
 */
package com.dravinex.zqUtil.view;

class HorizontalLayoutTask implements Runnable
{
	final HorizontalListView list;
	HorizontalLayoutTask(HorizontalListView hlv)
	{
		list = hlv;
	}
	@Override
	public void run()
	{
		list.requestLayout();
	}
}
