/*
 * Called after the collapse finishes and the list items are restored.
 */
package com.dravinex.zqUtil.view.dslv;

/**
 * Told that the item at position which (headers not counted) was flung away.
 */
public interface RemoveListener {
	public void remove(int which);
}
