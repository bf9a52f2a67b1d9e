/*
 * ParticleEmitter calls createParticle once per spawn and then overwrites most of the result.
 */
package com.dravinex.zqWeather.animation.particle;

/** Makes the particles an emitter draws. */
public interface ParticleFactory {
	Particle createParticle(ParticleEmitter emitter);
}
