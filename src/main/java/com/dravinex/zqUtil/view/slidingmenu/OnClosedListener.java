/*
 * Called from showContent only when the menu or slid-off content was open.
 */
package com.dravinex.zqUtil.view.slidingmenu;

/**
 * Told when the side menu has closed.
 */
public interface OnClosedListener {
	public void onClosed();
}
