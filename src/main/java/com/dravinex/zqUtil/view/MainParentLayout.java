/*
 * Every touch goes first to the animation container, translated into its coordinates, and then
 * through normal dispatch. The container's result is ignored, so the pages still get the event.
 * Nothing is handed on until setChildViews has supplied the container.
 */
package com.dravinex.zqUtil.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Root of the home screen. The weather animation lies under the pages, so touches are also handed
 * to it, except while the festival layer shows or touch is off (sort mode).
 */
public class MainParentLayout extends RelativeLayout {

	private View festivalLayout;
	private View animationContainer;
	private boolean touchEnabled = true;

	public MainParentLayout(Context context) {
		super(context);
	}

	public MainParentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChildViews(View festivalLayout, View animationContainer) {
		this.festivalLayout = festivalLayout;
		this.animationContainer = animationContainer;
	}

	public void setTouchEnabled(boolean enabled) {
		this.touchEnabled = enabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (touchEnabled && animationContainer != null
				&& (festivalLayout == null || festivalLayout.getVisibility() != View.VISIBLE)) {
			handOn(animationContainer, ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	private void handOn(View child, MotionEvent ev) {
		int[] own = new int[2], other = new int[2];
		getLocationInWindow(own);
		child.getLocationInWindow(other);
		MotionEvent copy = MotionEvent.obtain(ev);
		// The copy is moved by the difference in window positions, leaving the original untouched.
		// With this view at y 0 and the container at y 200, a touch at y 500 arrives at y 300.
		copy.offsetLocation(own[0] - other[0], own[1] - other[1]);
		child.dispatchTouchEvent(copy);
		copy.recycle();
	}
}
