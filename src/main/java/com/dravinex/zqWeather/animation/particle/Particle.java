package com.dravinex.zqWeather.animation.particle;

import android.graphics.Canvas;

import com.dravinex.zqWeather.animation.util.ArgbColor;
import com.dravinex.zqWeather.animation.util.Vector2;

/**
 * A single particle. Holds all the values required for the particle
 * represented by it.
 */
public abstract class Particle {
	protected ParticleEmitter emitter;

	/** The current velocity of the particle. */
	protected Vector2 velocity;
	/** The current position of the particle. */
	protected Vector2 position;
	/** The offset of the particle. */
	ParticleOffset offset;
	/** The bounds of the particle. */
	ParticleBounds bounds;
	/** The ARGB color of the particle. */
	protected int color;
	/** Color variance of the particle; when zero no color filter is applied. */
	protected ArgbColor colorRange;
	/** The size of the particle. */
	protected float size;
	/** The scale of the particle. */
	protected float scale;
	/** The current rotation of the particle. */
	protected float rotation;
	/** The current age of the particle. */
	protected float age;
	/** The lifespan of the particle. */
	protected float lifespan;

	public Particle(ParticleEmitter emitter) {
		this.emitter = emitter;
		this.velocity = new Vector2();
		this.offset = new ParticleOffset(this);
		this.bounds = new ParticleBounds(this);
	}

	/**
	 * Copies state into this particle's existing objects rather than sharing them, so p's vectors,
	 * color range, offset and bounds can change afterwards without affecting this one.
	 */
	void copyFrom(Particle p) {
		this.velocity.set(p.velocity);
		// position and colorRange are not created by this constructor, so both must be set on this
		// particle before copyFrom is called.
		this.position.set(p.position);
		this.color = p.color;
		this.colorRange.set(p.colorRange);

		this.size = p.size;
		this.scale = p.scale;
		this.rotation = p.rotation;
		this.lifespan = p.lifespan;
		this.age = p.age;
		this.offset.copyFrom(p.offset);
		this.bounds.copyFrom(p.bounds);
	}

	public abstract void draw(Canvas canvas);

}
