/*
 * Holds a particle's x and y extents; copyFrom copies the four limits, not the owner.
 */
package com.dravinex.zqWeather.animation.particle;

/** Bounds of a particle. */
class ParticleBounds {
	final Particle particle;
	float minX, maxX, minY, maxY;

	ParticleBounds(Particle p) {
		this.particle = p;
	}

	void copyFrom(ParticleBounds b) {
		minX = b.minX;
		minY = b.minY;
		maxX = b.maxX;
		maxY = b.maxY;
	}
}
