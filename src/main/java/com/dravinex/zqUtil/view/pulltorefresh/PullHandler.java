/*
 * A single callback, which onReleasedToRefresh calls once the view is already in the refreshing
 * state.
 */
package com.dravinex.zqUtil.view.pulltorefresh;

import android.view.View;

/**
 * Told when a pull has been released far enough to refresh.
 */
public interface PullHandler<T extends View> {
	public void onPullRefresh(PullToRefreshBase<T> refreshView);
}
