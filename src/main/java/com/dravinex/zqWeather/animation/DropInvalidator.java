/*
 * Adapts a DropView to Redrawable, so each redraw request invalidates the view for a new draw.
 */
package com.dravinex.zqWeather.animation;

import com.dravinex.zqWeather.animation.particle.Redrawable;

class DropInvalidator implements Redrawable{

	@Override
	public void redraw() {
		view.invalidate();
	}
	
	final DropView view;

	DropInvalidator(DropView dropview)
	{
		this.view = dropview;
	}
}
