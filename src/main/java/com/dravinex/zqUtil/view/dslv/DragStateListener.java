/*
 * Gets onDragStart once a drag begins and onDragEnd after the items are restored.
 */
package com.dravinex.zqUtil.view.dslv;

/**
 * Told when a drag starts and when it ends, whether by drop, removal or cancel.
 */
public interface DragStateListener {
	public void onDragStart();

	public void onDragEnd();
}
