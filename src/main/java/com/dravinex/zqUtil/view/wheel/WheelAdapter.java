/*
 * Source of a WheelView's rows; WheelView skips any row for which getItem returns null.
 */
package com.dravinex.zqUtil.view.wheel;

/**
 * The items of a WheelView.
 */
public interface WheelAdapter {
	public int getItemsCount();

	public String getItem(int index);

	/** The value of the last item. */
	public Object getMaxValue();
}
