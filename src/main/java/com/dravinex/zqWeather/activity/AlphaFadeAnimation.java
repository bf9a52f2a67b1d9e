/*
 * Sets a view's alpha in a way that also works on old Android. Below Honeycomb it attaches itself
 * to the view as a zero-length, fill-after animation and applies the stored alpha in
 * applyTransformation; from Honeycomb on it calls View.setAlpha directly.
 */
package com.dravinex.zqWeather.activity;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** 城市标签透明度动画，旧系统版本通过动画变换设置透明度 */
final class AlphaFadeAnimation extends Animation {
	private final boolean useLegacyAnim = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
	private float alpha = 1f;
	private View view;

	final MainActivity activity;

	public AlphaFadeAnimation(MainActivity activity, final View view) {
		super();
		this.activity = activity;
		setDuration(0);
		setFillAfter(true);

		if (useLegacyAnim) {
			view.setAnimation(this);
		}

		this.view = view;
	}

	public void setAlphaValue(float alpha) {
		// An unchanged value is skipped, so repeated calls during scrolling cause no extra
		// invalidation.
		if (this.alpha != alpha) {
			this.alpha = alpha;
			if (useLegacyAnim) {
				view.invalidate();
			} else {
				view.setAlpha(alpha);
			}
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (useLegacyAnim) {
			t.setAlpha(alpha);
		}
	}
}
