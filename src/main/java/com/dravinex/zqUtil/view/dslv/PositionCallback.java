package com.dravinex.zqUtil.view.dslv;

/**
 * Implemented by code that must be handed a single list position.
 */
public interface PositionCallback {
	/**
	 * Receives a list position.
	 */
	public void onPosition(int position);
}
