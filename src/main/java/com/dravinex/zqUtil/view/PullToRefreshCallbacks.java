/*
 * Extends PullHandler for a RelativeLayout with two MainPullToRefresh callbacks: one when its
 * refreshing state changes, one when a pull triggers.
 */
package com.dravinex.zqUtil.view;

import android.widget.RelativeLayout;

import com.dravinex.zqUtil.view.pulltorefresh.PullHandler;

public interface PullToRefreshCallbacks extends PullHandler<RelativeLayout>
{
	public void onPullStateChanged (MainPullToRefresh view, boolean refreshing);
	public void onPullTriggered(MainPullToRefresh view);
}
