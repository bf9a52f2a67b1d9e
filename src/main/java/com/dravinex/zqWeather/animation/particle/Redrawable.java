/*
 * ParticleEmitter calls redraw from its main-looper frame, after each update step.
 */
package com.dravinex.zqWeather.animation.particle;

/** Told by an emitter after each frame so the view holding it repaints. */
public interface Redrawable {
	void redraw();
}
