/*
 * Forwards to View.postOnAnimation, which runs the task on the next animation time step.
 */
package com.dravinex.zqUtil.view.pulltorefresh.internal;

import android.view.View;

/**
 * Runs a task on the view's next animation frame.
 */
public class AnimationCompat {

	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
