/*
 * Every callback body is empty, so any event that is not overridden has no effect. The class can
 * also be used as is.
 */
package com.dravinex.zqUtil.misc;

import android.view.animation.Animation;

/**
 * 动画监听的空实现，子类只覆盖需要的方法
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
