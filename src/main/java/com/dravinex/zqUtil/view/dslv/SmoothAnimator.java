/*
 * Frame driver for list animations. start records the start time, calls onStart and posts itself
 * on the list's animation queue. Each run turns elapsed time into a fraction of the duration and
 * passes it, with an eased value, to onStep. It reposts itself until the fraction reaches 1, then
 * sends a last onStep(1, 1) and calls onStop. Subclasses override the three hooks.
 */
package com.dravinex.zqUtil.view.dslv;

import android.os.SystemClock;

class SmoothAnimator implements Runnable {

	protected long startTime;

	private boolean cancelled;

	final DragSortListView list;

	private float duration;

	private float easeOutCoeff;

	private float easeInCoeff;

	private float linearOffset;

	private float linearSlope;

	private float accelFraction;

	public SmoothAnimator(DragSortListView list, float smoothness, int duration) {
		this.list = list;
		accelFraction = smoothness;
		this.duration = duration;

		// Smoothness must lie strictly between 0 and 1, or these denominators become zero; with
		// 0.5 the coefficient is 2, the offset is -0.5 and the slope is 2.
		easeOutCoeff = 1f / (2f * accelFraction * (1f - accelFraction));

		easeInCoeff = easeOutCoeff;

		linearOffset = accelFraction / (2f * accelFraction - 2f);

		linearSlope = 1f / (1f - accelFraction);

	}

	/**
	 * Quadratic ease-in, linear middle, then quadratic ease-out, matched at the joins; with
	 * smoothness 0.25, both the first and middle pieces give about 0.1667 at fraction 0.25.
	 */
	public float interpolate(float fraction) {
		float value;
		if (fraction < accelFraction) {
			value = easeInCoeff * fraction * fraction;
		} else if (fraction < 1f - accelFraction) {
			value = linearOffset + linearSlope * fraction;
		} else {
			value = 1 - easeOutCoeff * (fraction - 1) * (fraction - 1);
		}
		return value;
	}


	public void setDuration(int millis) {
		this.duration = millis;
	}


	public void start() {
		this.startTime = SystemClock.uptimeMillis();

		this.cancelled = false;
		onStart();
		list.postOnAnimation(this);

	}

	public void cancel() {
		cancelled = true;
	}


	public void onStart() {
	}

	public void onStep(float fraction, float interpolation) {
	}

	public void onStop() {
	}

	@Override
	public void run() {
		// A cancelled run returns without calling onStop, so the subclass finish hook does not
		// run.
		if (cancelled) {
			return;
		}

		float fraction = (SystemClock.uptimeMillis() - startTime) / duration;

		if (fraction >= 1f) {
			onStep(1f, 1f);
			onStop();

		} else {
			onStep(fraction, interpolate(fraction));
			list.postOnAnimation(this);
		}
	}
}
