/*
 * ParticleEmitter reads this in spawn and update to choose the motion rule.
 */
package com.dravinex.zqWeather.animation.particle;

/** Gravity mode moves particles by speed and accelerations; radius mode circles the source. */
public enum EmitterMode {
	MODE_GRAVITY, MODE_RADIUS
}
