/*
 * Receives a drop's source and target; equal values mean the item came back to its own slot.
 */
package com.dravinex.zqUtil.view.dslv;

/**
 * Told where a dragged item was dropped; positions do not count headers.
 */
public interface DropListener {
	public void drop(int from, int to);
}
