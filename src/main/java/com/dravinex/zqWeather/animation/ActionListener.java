/*
 * Callback fired, through BgClickListener, when the background's main view is tapped.
 */
package com.dravinex.zqWeather.animation;

public interface ActionListener{
	void onAction();
}
