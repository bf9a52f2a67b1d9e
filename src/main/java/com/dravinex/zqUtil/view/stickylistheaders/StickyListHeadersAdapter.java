/*
 * Adapter contract for StickyListHeadersListView, where getHeaderView builds a section's header
 * and getHeaderId groups items. Only neighbouring items are compared, so equal ids separated by
 * another id form two sections.
 */
package com.dravinex.zqUtil.view.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A list adapter whose items fall into sections; items with the same header id share a header.
 */
public interface StickyListHeadersAdapter extends ListAdapter {
	public View getHeaderView(int position, View convertView, ViewGroup parent);

	public long getHeaderId(int position);
}
