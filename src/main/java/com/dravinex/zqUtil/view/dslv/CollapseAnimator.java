/*
 * Animates the removal of a dragged item in a DragSortListView. onStart reads the two expanded
 * positions from the list, sets the list's drag state to REMOVING, and either starts a fling of
 * the floating view or asks the list to slide it. With fling removal on, each frame first moves
 * the floating view sideways, and the expanded rows only shrink once it has left the list width.
 * Without fling, each frame shrinks the rows directly. onStop hands control back through the
 * list's finishCollapse.
 */
package com.dravinex.zqUtil.view.dslv;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

class CollapseAnimator extends SmoothAnimator {

	/**
	 * List position of the first expanded row, copied from the list at start.
	 */
	private int sourcePosition;

	private int targetPosition;

	private float slideOffset;

	/**
	 * -1 means not yet measured; the collapsed height is measured on the first step in which the
	 * row is on screen.
	 */
	private int collapsedHeightI = -1;

	private int collapsedHeightJ = -1;

	/**
	 * Extra height above the collapsed height at first measurement; the interpolation shrinks this
	 * to 1 pixel.
	 */
	private float heightRangeI;

	private float heightRangeJ;

	public CollapseAnimator(DragSortListView list, float smoothness, int duration) {
		super(list, smoothness, duration);
	}

	@Override
	public void onStart() {
		// Resetting the markers makes a reused animator measure the rows again.
		collapsedHeightI = -1;
		collapsedHeightJ = -1;

		sourcePosition = list.firstExpandedPos;
		targetPosition = list.secondExpandedPos;

		list.dragState = DragSortListView.REMOVING;

		// The fling adds to this running offset, which starts at the floating view's current x.
		slideOffset = list.floatLoc.x;

		if (list.flingRemove) {
			// start flinging floating view
			float maxVel = list.getWidth() * 2f;
			if (list.flingVelocity == 0f) {
				list.flingVelocity = slideOffset < 0f ? -maxVel : maxVel;
			} else {
				// After a real fling the floor doubles to four widths; with width 480, a velocity
				// of -500 becomes -1920, while 2500 is kept.
				maxVel *= 2f;
				if (list.flingVelocity < 0f && list.flingVelocity > -maxVel) {
					list.flingVelocity = -maxVel;
				} else if (list.flingVelocity > 0f && list.flingVelocity < maxVel) {
					list.flingVelocity = maxVel;
				}
			}
		} else {
			// start sliding floating view
			list.startSlide();
		}

	}

	@Override
	public void onStep(float fraction, float interpolation) {
		// Runs from 1 down to 0, so row heights shrink as the animation advances.
		final float revInterp = 1f - interpolation;
		int p = list.getFirstVisiblePosition();
		View v;
		ViewGroup.LayoutParams lp;

		// The child index is relative to the first visible position and is null when the row is
		// scrolled off.
		v = list.getChildAt(sourcePosition - p);
		if (list.flingRemove) {
			long thisTime = SystemClock.uptimeMillis();
			float dt = (float) (thisTime - startTime) / 1000f;
			// No time has passed since the last fling frame, so there is nothing to move.
			if (dt == 0f) {
				return;
			}
			float dx = list.flingVelocity * dt;
			int w = list.getWidth();
			// Speed grows outward by one list width per second each second; with w 480, v 960 and
			// dt 0.016, dx is about 15.4 and v becomes about 967.7.
			list.flingVelocity += (list.flingVelocity > 0 ? dt * w : -dt * w);
			slideOffset += dx;
			list.floatLoc.x = (int) slideOffset;
			// While the view is still inside the list width, resetting startTime keeps dt
			// per-frame and also holds back SmoothAnimator's fraction, so the collapse duration
			// only starts counting once the fling leaves the list.
			if (slideOffset < w && slideOffset > -w) {
				startTime = SystemClock.uptimeMillis();
				list.updateFloatView(true);
				return;
			}
		}

		if (v != null) {
			if (collapsedHeightI == -1) {
				collapsedHeightI = list.calcItemHeight(sourcePosition, v, false);
				heightRangeI = v.getHeight() - collapsedHeightI;
			}
			// With heightRangeI 100 and interpolation 0.25, h is 75; at interpolation 1 the
			// product is 0 and the max keeps it at 1.
			int h = Math.max((int) (revInterp * heightRangeI), 1);
			lp = v.getLayoutParams();
			lp.height = h + collapsedHeightI;
			v.setLayoutParams(lp);
		}

		// Skipped when both positions match, so one row is not shrunk twice.
		if (targetPosition != sourcePosition) {
			v = list.getChildAt(targetPosition - p);
			if (v != null) {
				if (collapsedHeightJ == -1) {
					collapsedHeightJ = list.calcItemHeight(targetPosition, v, false);
					heightRangeJ = v.getHeight() - collapsedHeightJ;
				}
				int h = Math.max((int) (revInterp * heightRangeJ), 1);
				lp = v.getLayoutParams();
				lp.height = h + collapsedHeightJ;
				v.setLayoutParams(lp);
			}
		}
	}

	@Override
	public void onStop() {
		list.finishCollapse();
	}
}
