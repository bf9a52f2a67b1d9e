/*
 * Callback with an adapter position and a view; StickyListHeadersListView passes the item part of
 * the row, without its header.
 */
package com.dravinex.zqUtil.view.stickylistheaders;

import android.view.View;

/**
 * Told when an item is long-pressed, with the item's position and view.
 */
public interface OnHeaderUpdateListener {
	public void onHeaderUpdated(int position, View view);
}
