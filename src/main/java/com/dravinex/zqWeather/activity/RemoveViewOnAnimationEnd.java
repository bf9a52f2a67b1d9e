/*
 * Removes the given text view from the work-mode root layout once its animation ends, so each
 * animated label is detached after it plays.
 */
package com.dravinex.zqWeather.activity;

import android.view.animation.Animation;
import android.widget.TextView;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;

class RemoveViewOnAnimationEnd extends SimpleAnimationListener {
	final WorkModeActivity activity;
	final TextView view;

	RemoveViewOnAnimationEnd(WorkModeActivity activity,
			TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.rootLayout.removeView(view);
	}
}
