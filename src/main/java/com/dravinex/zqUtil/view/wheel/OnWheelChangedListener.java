/*
 * Called from WheelView.setCurrentItem only when the index actually changes.
 */
package com.dravinex.zqUtil.view.wheel;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangedListener {
	public void onChanged(WheelView wheel, int oldValue, int newValue);
}
