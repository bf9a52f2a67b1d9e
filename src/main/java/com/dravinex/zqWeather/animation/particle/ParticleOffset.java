package com.dravinex.zqWeather.animation.particle;

import com.dravinex.zqWeather.animation.util.Vector2;

/**
 * Offset data owned by one particle; copyFrom takes values only, never the owner.
 */
class ParticleOffset {
	final Particle particle;

	/** The offset vector of the particle. */
	Vector2 vector;
	/** The angle offset of the particle. */
	float angle;
	/** The spread offset of the particle. */
	float spread;

	ParticleOffset(Particle p) {
		this.particle = p;
		this.vector = new Vector2();
	}

	/**
	 * The vector is copied into this offset's own instance so the two offsets do not share it.
	 */
	void copyFrom(ParticleOffset o) {
		vector.set(o.vector);
		angle = o.angle;
		spread = o.spread;
	}
}
