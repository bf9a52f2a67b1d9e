/*
 * Supplies, moves and disposes of the floating view. The list measures and draws that view itself,
 * calls onDragFloatView on each move and calls onDestroyFloatView when the drag ends.
 */
package com.dravinex.zqUtil.view.dslv;

import android.graphics.Point;
import android.view.View;

/**
 * Makes the floating view that follows the finger during a drag.
 */
public interface FloatViewFactory {
	/** The floating view for list item position (headers not counted), or null. */
	public View createFloatView(int position);

	public void onDragFloatView(View floatView, Point position, Point touch);

	public void onDestroyFloatView(View floatView);
}
