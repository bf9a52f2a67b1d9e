/*
 * Callbacks from MainScrollView for scroll position changes and for a scroll animation coming to
 * rest.
 */
package com.dravinex.zqUtil.view;

public interface MainScrollViewListener {
	
	public void onScrollStopped(MainScrollView v);
	
	public void onScrollChanged(MainScrollView v, int x, int y, int oldx, int oldy);
	
}
