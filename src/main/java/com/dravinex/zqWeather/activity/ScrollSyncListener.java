/*
 * Keeps every weather page scrolled to the same position by copying each scroll change to all
 * pages except the current one, and leaves multi-select edit mode once scrolling stops.
 */
package com.dravinex.zqWeather.activity;

import com.dravinex.zqUtil.view.MainScrollView;
import com.dravinex.zqUtil.view.MainScrollViewListener;
import com.dravinex.zqWeather.R;

class ScrollSyncListener implements MainScrollViewListener {

	final MainActivity activity;

	ScrollSyncListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStopped(MainScrollView scrollView) {
		if (activity.isMultiSelect) {
			activity.exitEditMode();
		}
	}

	@Override
	public void onScrollChanged(MainScrollView scrollView, int x, int y,
			int oldX, int oldY) {
		// Pages are compared by index with currentPage, not with the scrollView argument.
		for (int i = 0; i < activity.pageViews.size(); i++) {
			if (activity.currentPage != i) {
				MainScrollView mainScroll = ((MainScrollView) activity.pageViews
						.get(i).findViewById(R.id.weather_infos));
				// Each page view must contain R.id.weather_infos.
				mainScroll.scrollTo(x, y);
			}
		}
	}
}
