/*
 * Its one method takes no arguments, so the listener is not given the value.
 */
package com.dravinex.zqUtil.view;

/**
 * Told when AqiView's needle has reached the value.
 */
public interface AqiAnimationListener {
	public void onAnimationEnd();
}
