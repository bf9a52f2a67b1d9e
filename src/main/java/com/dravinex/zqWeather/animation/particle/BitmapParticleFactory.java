/*
 * Creates drawable particles from one bitmap, wrapping it in a single BitmapDrawable on the first
 * request and giving that same drawable to every particle created afterwards.
 */
package com.dravinex.zqWeather.animation.particle;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

final class BitmapParticleFactory implements ParticleFactory {
	final Bitmap bitmap;
	private Drawable drawable;

	BitmapParticleFactory(final Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public Particle createParticle(ParticleEmitter emitter) {
		if (null == this.drawable) {
			this.drawable = new BitmapDrawable(this.bitmap);
		}
		return new DrawableParticle(emitter, drawable);
	}
}
