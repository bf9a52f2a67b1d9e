/*
 * Callback for header taps; currentlySticky is true for the header pinned at the top and false for
 * a header drawn inside a list row.
 */
package com.dravinex.zqUtil.view.stickylistheaders;

import android.view.View;

/**
 * Told when a section header is tapped; itemPosition is the first item under it.
 */
public interface OnHeaderClickListener {
	public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
			boolean currentlySticky);
}
