/*
 * Builds a ParticleEmitter from a property-list file in the particle asset folder. loadFromAssets
 * opens the named asset and passes the stream to loadFromStream, which parses it with PListParser
 * and needs a dictionary root with a Float maxParticles, or else returns null. Every other key is
 * optional and applied only when present with the expected type, so absent keys leave the
 * emitter's own defaults. Positions, speeds and sizes are scaled by screen width relative to 720
 * pixels, and a texture named in the file is decoded from the same folder to supply the particle
 * factory.
 */
package com.dravinex.zqWeather.animation.particle;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dravinex.zqWeather.animation.util.ArgbColor;
import com.dravinex.zqWeather.animation.util.PListParser;
import com.dravinex.zqWeather.animation.util.Vector2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class ParticleLoader {

	/**
	 * Returns null when res or fileName is null or the asset cannot be opened; the IOException is
	 * printed, not thrown.
	 */
	public static ParticleEmitter loadFromAssets(Resources res, String fileName) {
		ParticleEmitter e = null;

		if (null != res && null != fileName) {
			try {
				InputStream is = res.getAssets().open("particle/" + fileName);
				e = loadFromStream(res, is);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		return e;
	}

	/**
	 * res must not be null here, because its display metrics are read before anything else.
	 */
	public static ParticleEmitter loadFromStream(Resources res, InputStream is) {
		if (null == is) {
			return null;
		}
		// scale factor relative to a 720 px wide screen
		float rr = res.getDisplayMetrics().widthPixels / 720F;
		PListParser parser = new PListParser(is);
		// A file without a plist or with a non-dictionary root falls through to null.
		if (parser.plistFound && parser.root instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) parser.root;

			Object r = null;
			Object maxParticles = map.get("maxParticles");

			// Only a Float is accepted, and the capacity is truncated, so 99.9 gives 99.
			if (maxParticles instanceof Float) {
				ParticleEmitter e = new ParticleEmitter(
						((Float) maxParticles).intValue());

				r = map.get("emitterType");
				if (r instanceof Float) {
					float f = (Float) r;
					// An emitterType of exactly 0 selects gravity mode and any other number
					// selects radius mode; without the key the emitter keeps its default mode,
					// which the branch below reads.
					EmitterMode mode = (f == 0)
							? EmitterMode.MODE_GRAVITY
							: EmitterMode.MODE_RADIUS;
					e.setEmitterMode(mode);
				}

				Object x = map.get("sourcePositionx");
				Object y = map.get("sourcePositiony");
				if (x instanceof Float && y instanceof Float) {
					// With a 1080 px wide screen rr is 1.5, so a source position of (100, 200)
					// becomes (150, 300).
					x = ((Float) x).floatValue() * rr;
					y = ((Float) y).floatValue() * rr;
					e.setSourcePosition((Float) x, (Float) y);
				}

				// Only the keys of the current mode are read, so gravity keys in a radius-mode
				// file are ignored, and the reverse.
				if (e.getEmitterMode() == EmitterMode.MODE_GRAVITY) {
					r = map.get("radialAcceleration");
					if (r instanceof Float) {
						e.setRadialAcceleration((Float) r);
					}
					r = map.get("radialAccelVariance");
					if (r instanceof Float) {
						e.setRadialAccelVariance((Float) r);
					}
					r = map.get("tangentialAcceleration");
					if (r instanceof Float) {
						e.setTangentialAcceleration((Float) r);
					}
					r = map.get("tangentialAccelVariance");
					if (r instanceof Float) {
						e.setTangentialAccelVariance((Float) r);
					}

					x = map.get("gravityx");
					y = map.get("gravityy");
					if (x instanceof Float && y instanceof Float) {
						// The x component of gravity is negated and y keeps its sign; gravityx 10
						// and gravityy -20 with rr 1.5 give (-15, -30).
						x = -((Float) x).floatValue() * rr;
						y = ((Float) y).floatValue() * rr;
						e.setGravity(new Vector2((Float) x, (Float) y));
					}

					r = map.get("speed");
					if (r instanceof Float) {
						r = ((Float) r).floatValue() * rr;
						e.setSpeed((Float) r);
					}
					r = map.get("speedVariance");
					if (r instanceof Float) {
						r = ((Float) r).floatValue() * rr;
						e.setSpeedVariance((Float) r);
					}
				} else {
					// Radius values and rotation rates are passed through without screen scaling,
					// unlike speeds.
					r = map.get("maxRadius");
					if (r instanceof Float) {
						e.setMaxRadius((Float) r);
					}
					r = map.get("minRadius");
					if (r instanceof Float) {
						e.setMinRadius((Float) r);
					}
					r = map.get("maxRadiusVariance");
					if (r instanceof Float) {
						e.setMaxRadiusVariance((Float) r);
					}

					r = map.get("rotatePerSecond");
					if (r instanceof Float) {
						e.setRotatePerSecond((Float) r);
					}
					r = map.get("rotatePerSecondVariance");
					if (r instanceof Float) {
						e.setRotatePerSecondVariance((Float) r);
					}
				}

				// All four size values are scaled, so a start size of 64 on a 360 px wide screen
				// (rr 0.5) becomes 32.
				r = map.get("startParticleSize");
				if (r instanceof Float) {
					r = ((Float) r).floatValue() * rr;
					e.setStartParticleSize((Float) r);
				}
				r = map.get("startParticleSizeVariance");
				if (r instanceof Float) {
					r = ((Float) r).floatValue() * rr;
					e.setStartParticleSizeVariance((Float) r);
				}
				r = map.get("finishParticleSize");
				if (r instanceof Float) {
					r = ((Float) r).floatValue() * rr;
					e.setFinishParticleSize((Float) r);
				}
				r = map.get("finishParticleSizeVariance");
				if (r instanceof Float) {
					r = ((Float) r).floatValue() * rr;
					e.setFinishParticleSizeVariance((Float) r);
				}

				// Lifespans, angles, duration and rotations are used as read, since they are not
				// lengths.
				r = map.get("particleLifespan");
				if (r instanceof Float) {
					e.setParticleLifespan((Float) r);
				}
				r = map.get("particleLifespanVariance");
				if (r instanceof Float) {
					e.setParticleLifespanVariance((Float) r);
				}

				x = map.get("sourcePositionVariancex");
				y = map.get("sourcePositionVariancey");
				if (x instanceof Float && y instanceof Float) {
					x = ((Float) x).floatValue() * rr;
					y = ((Float) y).floatValue() * rr;
					e.setSourcePositionVariance(new Vector2((Float) x, (Float) y));
				}

				r = map.get("angle");
				if (r instanceof Float) {
					e.setAngle((Float) r);
				}
				r = map.get("angleVariance");
				if (r instanceof Float) {
					e.setAngleVariance((Float) r);
				}

				r = map.get("duration");
				if (r instanceof Float) {
					e.setDuration((Float) r);
				}
				r = map.get("rotationStart");
				if (r instanceof Float) {
					e.setRotationStart((Float) r);
				}
				r = map.get("rotationStartVariance");
				if (r instanceof Float) {
					e.setRotationStartVariance((Float) r);
				}
				r = map.get("rotationEnd");
				if (r instanceof Float) {
					e.setRotationEnd((Float) r);
				}
				r = map.get("rotationEndVariance");
				if (r instanceof Float) {
					e.setRotationEndVariance((Float) r);
				}

				// blend functions are read but not used
				r = map.get("blendFuncSource");
				r = map.get("blendFuncDestination");

				int argb;
				float alpha;
				float red;
				float green;
				float blue;

				x = map.get("startColorAlpha");
				y = map.get("startColorRed");
				Object z = map.get("startColorGreen");
				Object w = map.get("startColorBlue");
				// A color is set only when all four channels are present as Float; one missing
				// channel leaves that whole color at the emitter's default.
				if (x instanceof Float && y instanceof Float
						&& z instanceof Float && w instanceof Float) {
					alpha = (Float) x;
					red = (Float) y;
					green = (Float) z;
					blue = (Float) w;
					argb = ArgbColor.argb(alpha, red, green, blue);
					e.setStartColor(argb);
				}

				x = map.get("startColorVarianceAlpha");
				y = map.get("startColorVarianceRed");
				z = map.get("startColorVarianceGreen");
				w = map.get("startColorVarianceBlue");
				if (x instanceof Float && y instanceof Float
						&& z instanceof Float && w instanceof Float) {
					alpha = (Float) x;
					red = (Float) y;
					green = (Float) z;
					blue = (Float) w;
					argb = ArgbColor.argb(alpha, red, green, blue);
					e.setStartColorVariance(argb);
				}

				x = map.get("finishColorAlpha");
				y = map.get("finishColorRed");
				z = map.get("finishColorGreen");
				w = map.get("finishColorBlue");
				if (x instanceof Float && y instanceof Float
						&& z instanceof Float && w instanceof Float) {
					alpha = (Float) x;
					red = (Float) y;
					green = (Float) z;
					blue = (Float) w;
					argb = ArgbColor.argb(alpha, red, green, blue);
					e.setFinishColor(argb);
				}

				x = map.get("finishColorVarianceAlpha");
				y = map.get("finishColorVarianceRed");
				z = map.get("finishColorVarianceGreen");
				w = map.get("finishColorVarianceBlue");
				if (x instanceof Float && y instanceof Float
						&& z instanceof Float && w instanceof Float) {
					alpha = (Float) x;
					red = (Float) y;
					green = (Float) z;
					blue = (Float) w;
					argb = ArgbColor.argb(alpha, red, green, blue);
					e.setFinishColorVariance(argb);
				}

				r = map.get("textureFileName");
				// If the texture asset cannot be opened the error is printed and the emitter keeps
				// whatever particle factory it already had.
				if (r instanceof String && null != res) {
					String textureFileName = (String) r;
					Bitmap bmp;
					try {
						InputStream is1 = res.getAssets().open(
								"particle/" + textureFileName);
						bmp = BitmapFactory.decodeStream(is1);
						e.setParticleFactory(new BitmapParticleFactory(bmp));
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}

				// Computed after every key is applied, so it reflects any values the setters
				// changed; for example 100 particles over a life of 2 gives 50.
				e.emissionRate = e.totalParticles / e.life;

				return e;
			}
		}
		return null;
	}
}
