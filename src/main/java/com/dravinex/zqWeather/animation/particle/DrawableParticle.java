/*
 * Draws one particle by setting a Drawable's color filter, alpha, blend mode and square bounds
 * from the particle, then drawing it centred on the canvas origin and rotated.
 */
package com.dravinex.zqWeather.animation.particle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Method;

public class DrawableParticle extends Particle {
	protected Drawable drawable;
	protected Paint paint;

	public DrawableParticle(ParticleEmitter emitter, Drawable drawable) {
		super(emitter);
		this.drawable = drawable;

		if (this.drawable != null) {
			Class<? extends Drawable> c = this.drawable.getClass();
			// not every Drawable exposes getPaint(), so it is looked up reflectively
			try {
				Method method = c.getMethod("getPaint");
				this.paint = (Paint) method.invoke(this.drawable);
			} catch (Exception e) {
				// On failure paint stays null, and draw then skips the Xfermode step.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (this.drawable == null) {
			return;
		}

		Drawable d = this.drawable;

		// The drawable may be shared by many particles, so its filter, alpha and bounds are set
		// again on every draw.
		if (null != emitter.colorFilterMode) {
			if (!colorRange.isZero()) {
				d.setColorFilter(color, emitter.colorFilterMode);
			}
		} else {
			d.clearColorFilter();
		}
		d.setAlpha(Color.alpha(color));

		if (null != paint) {
			Xfermode xf = paint.getXfermode();
			if (xf != emitter.xfermode) {
				paint.setXfermode(emitter.xfermode);
			}
		}

		int width = (int) size;
		d.setBounds(0, 0, width, width);
		// Size 25.7 gives width 25 and half-size 12, so the drawable spans -12 to 13.
		float px = width >> 1;
		float py = px;
		canvas.save();
		canvas.translate(-px, -py);
		if (0 != rotation) {
			canvas.rotate(rotation, px, py);
		}
		d.draw(canvas);
		canvas.restore();
	}
}
