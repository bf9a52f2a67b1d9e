/*
 * Owns a list of live particles, each paired with per-particle rates fixed at spawn time. start
 * posts a frame runnable on the main looper, and each frame measures the real elapsed time, calls
 * update, asks the Redrawable to repaint and re-posts itself while running. update emits new
 * particles from the factory at emissionRate, ages and moves each one, and drops it once its age
 * reaches its lifespan. draw paints every particle offset by the emitter origin.
 */
package com.dravinex.zqWeather.animation.particle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Xfermode;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dravinex.zqWeather.animation.util.ArgbColor;
import com.dravinex.zqWeather.animation.util.ClampUtil;
import com.dravinex.zqWeather.animation.util.Vector2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * Particle system in the gravity/radius style of the plist files: emits up to totalParticles,
 * emissionRate per second, steps them on the main looper every frame delay and draws them at
 * the emitter's position. Screen coordinates: angle 90 and a positive gravity y point down.
 */
public class ParticleEmitter {
	/**
	 * Cap on live particles; emission pauses while the list holds this many.
	 */
	public int totalParticles;
	/** Particle lifespan in seconds. */
	public float life = 1;
	/**
	 * Particles per second; 0 or less stops new emission.
	 */
	public float emissionRate;
	public PorterDuff.Mode colorFilterMode = PorterDuff.Mode.MULTIPLY;
	public Xfermode xfermode;

	private EmitterMode emitterMode = EmitterMode.MODE_GRAVITY;
	private final Vector2 origin = new Vector2();
	private Vector2 sourceVariance = new Vector2();
	private Vector2 spread = new Vector2();
	private Vector2 gravity = new Vector2();
	private float lifeVariance, duration = -1;
	private float speed, speedVariance, angle, angleVariance;
	private float radialAccel, radialAccelVariance, tangentialAccel, tangentialAccelVariance;
	private float maxRadius, maxRadiusVariance, minRadius, rotatePerSecond, rotatePerSecondVariance;
	private float startSize, startSizeVariance, finishSize = -1, finishSizeVariance;
	private float rotationStart, rotationStartVariance, rotationEnd, rotationEndVariance;
	/**
	 * Packed ARGB ints. Each variance int is read channel by channel, and each of its channels is
	 * a plus-or-minus range.
	 */
	private int startColor = Color.WHITE, startColorVariance, finishColor = Color.WHITE, finishColorVariance;
	private ParticleFactory factory;
	private Redrawable redrawListener;
	/**
	 * Milliseconds between frames; 16 gives about 60 frames per second.
	 */
	private int frameDelay = 16;

	private final ArrayList<Live> particles = new ArrayList<Live>();
	private final Random random = new Random();
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * elapsed counts seconds since reset for the duration limit; emitCounter carries leftover time
	 * between emissions.
	 */
	private float elapsed, emitCounter;
	/**
	 * Uptime in ms of the previous frame, used to compute dt.
	 */
	private long lastFrame;
	/**
	 * Cleared by stop; the frame runnable checks it before re-posting.
	 */
	private boolean running;

	/** Per-particle rates that Particle does not hold. */
	private static class Live {
		Particle p;
		/**
		 * a, r, g and b are unclamped float channels, so small per-frame changes add up; da to db,
		 * dSize and dRotation are changes per second.
		 */
		float a, r, g, b, da, dr, dg, db, dSize, dRotation;
		/**
		 * radialAccel and tangentialAccel apply in gravity mode; radius, dRadius, turn (degrees)
		 * and dTurn (degrees per second) apply in radius mode.
		 */
		float radialAccel, tangentialAccel, radius, dRadius, turn, dTurn;
	}

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			// dt is real elapsed time, so a frame that runs 33 ms after the last one steps 0.033
			// s.
			update((now - lastFrame) / 1000f);
			lastFrame = now;
			if (redrawListener != null) {
				redrawListener.redraw();
			}
			if (running) {
				handler.postDelayed(this, frameDelay);
			}
		}
	};

	/**
	 * emissionRate starts at 0 and there is no factory, so nothing is emitted until both are set.
	 */
	public ParticleEmitter(int maxParticles) {
		this.totalParticles = maxParticles;
	}

	public void setEmitterMode(EmitterMode mode) { emitterMode = mode; }
	public EmitterMode getEmitterMode() { return emitterMode; }
	public void setSourcePosition(float x, float y) { origin.setXY(x, y); }
	public void setSourcePositionVariance(Vector2 v) { sourceVariance = v; }
	public void setRadialAcceleration(float v) { radialAccel = v; }
	public void setRadialAccelVariance(float v) { radialAccelVariance = v; }
	public void setTangentialAcceleration(float v) { tangentialAccel = v; }
	public void setTangentialAccelVariance(float v) { tangentialAccelVariance = v; }
	/**
	 * The vector is kept by reference, so later changes to it alter the gravity used by update.
	 */
	public void setGravity(Vector2 v) { gravity = v; }
	public void setSpeed(float v) { speed = v; }
	public void setSpeedVariance(float v) { speedVariance = v; }
	public void setMaxRadius(float v) { maxRadius = v; }
	public void setMinRadius(float v) { minRadius = v; }
	public void setMaxRadiusVariance(float v) { maxRadiusVariance = v; }
	public void setRotatePerSecond(float v) { rotatePerSecond = v; }
	public void setRotatePerSecondVariance(float v) { rotatePerSecondVariance = v; }
	public void setStartParticleSize(float v) { startSize = v; }
	public void setStartParticleSizeVariance(float v) { startSizeVariance = v; }
	/** -1 keeps the start size. */
	public void setFinishParticleSize(float v) { finishSize = v; }
	public void setFinishParticleSizeVariance(float v) { finishSizeVariance = v; }
	public void setParticleLifespan(float v) { life = v; }
	public void setParticleLifespanVariance(float v) { lifeVariance = v; }
	public void setAngle(float v) { angle = v; }
	public void setAngleVariance(float v) { angleVariance = v; }
	/** Seconds of emission; -1 emits for ever. */
	public void setDuration(float v) { duration = v; }
	public void setRotationStart(float v) { rotationStart = v; }
	public void setRotationStartVariance(float v) { rotationStartVariance = v; }
	public void setRotationEnd(float v) { rotationEnd = v; }
	public void setRotationEndVariance(float v) { rotationEndVariance = v; }
	public void setStartColor(int argb) { startColor = argb; }
	public void setStartColorVariance(int argb) { startColorVariance = argb; }
	public void setFinishColor(int argb) { finishColor = argb; }
	public void setFinishColorVariance(int argb) { finishColorVariance = argb; }
	public void setParticleFactory(ParticleFactory f) { factory = f; }
	public void setFrameDelay(int ms) { frameDelay = ms; }
	public void setRedrawListener(Redrawable r) { redrawListener = r; }
	/** New particles start up to spread.x to either side of the position. */
	public void setSpread(Vector2 v) { spread = v; }

	/** Particles live relative to the position, so moving it carries them along. */
	public void moveTo(float x, float y) {
		origin.setXY(x, y);
	}

	/**
	 * Clears the particles and the emission clock but leaves running and the frame loop untouched.
	 */
	public void reset() {
		particles.clear();
		elapsed = 0;
		emitCounter = 0;
	}

	/**
	 * Resetting lastFrame keeps the first dt from spanning the time since a stop; removing a
	 * pending frame first keeps two loops from running at once.
	 */
	public void start() {
		running = true;
		lastFrame = SystemClock.uptimeMillis();
		handler.removeCallbacks(frame);
		handler.post(frame);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(frame);
	}

	/**
	 * The canvas is moved to origin plus the particle's offset, so each particle draws around its
	 * own (0, 0), then the canvas is restored.
	 */
	public void draw(Canvas canvas) {
		for (Live l : particles) {
			canvas.save();
			canvas.translate(origin.x + l.p.position.x, origin.y + l.p.position.y);
			l.p.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Uniform in [-1, 1), so variance v puts a value within v either side of its base.
	 */
	private float rnd() {
		return random.nextFloat() * 2 - 1;
	}

	/**
	 * Extracts one 8-bit channel: shift 24 gives alpha, 16 red, 8 green and 0 blue.
	 */
	private static float channel(int color, int shift) {
		return (color >> shift) & 0xff;
	}

	void update(float dt) {
		if (factory != null && emissionRate > 0 && (duration < 0 || elapsed < duration)) {
			// With a rate of 20 per second the interval is 0.05 s; a dt of 0.12 adds two particles
			// and leaves 0.02 s in emitCounter.
			float rate = 1 / emissionRate;
			emitCounter += dt;
			// At the cap the counter keeps growing, so when particles die several can spawn in one
			// frame to catch up.
			while (particles.size() < totalParticles && emitCounter > rate) {
				particles.add(spawn());
				emitCounter -= rate;
			}
		}
		// elapsed advances after emission, so the duration check uses the time before this frame.
		elapsed += dt;
		Iterator<Live> it = particles.iterator();
		while (it.hasNext()) {
			Live l = it.next();
			Particle p = l.p;
			p.age += dt;
			if (p.age >= p.lifespan) {
				it.remove();
				continue;
			}
			if (emitterMode == EmitterMode.MODE_GRAVITY) {
				// Position is relative to the origin, so (rx, ry) is the unit vector pointing away
				// from the source.
				float len = Vector2.length(p.position);
				// Radial and tangential acceleration plus gravity, in plain floats (no objects per frame).
				float rx = len > 0 ? p.position.x * (1 / len) : 0, ry = len > 0 ? p.position.y * (1 / len) : 0;
				// The tangential direction is the radial one turned 90 degrees, (-ry, rx); a
				// particle at (10, 0) with tangential accel 5 gains 5 per second in velocity y.
				p.velocity.x += (rx * l.radialAccel + -ry * l.tangentialAccel + gravity.x) * dt;
				p.velocity.y += (ry * l.radialAccel + rx * l.tangentialAccel + gravity.y) * dt;
				// Velocity is updated first, so this frame's acceleration already moves the
				// particle.
				p.position.x += p.velocity.x * dt;
				p.position.y += p.velocity.y * dt;
			} else {
				l.turn += l.dTurn * dt;
				l.radius += l.dRadius * dt;
				double rad = Math.toRadians(l.turn);
				// The negated cos and sin place the particle opposite the angle: turn 0 with
				// radius 50 gives (-50, 0).
				p.position.setXY((float) -Math.cos(rad) * l.radius, (float) -Math.sin(rad) * l.radius);
			}
			l.a += l.da * dt;
			l.r += l.dr * dt;
			l.g += l.dg * dt;
			l.b += l.db * dt;
			// Clamping happens only when packing, so the float channels never wrap.
			p.color = argb(l.a, l.r, l.g, l.b);
			p.size = Math.max(0, p.size + l.dSize * dt);
			p.rotation += l.dRotation * dt;
		}
	}

	/**
	 * Truncates each channel and then clamps it to 0..255; 270.9 packs as 255 and -3 as 0.
	 */
	private static int argb(float a, float r, float g, float b) {
		return Color.argb(ClampUtil.clamp((int) a, 0, 255), ClampUtil.clamp((int) r, 0, 255),
				ClampUtil.clamp((int) g, 0, 255), ClampUtil.clamp((int) b, 0, 255));
	}

	private Live spawn() {
		Live l = new Live();
		// spawn overwrites most fields of the factory's particle, but in gravity mode it sets
		// p.velocity in place, so the factory must supply a velocity vector.
		Particle p = factory.createParticle(this);
		l.p = p;
		// Start offset is sourceVariance on both axes plus spread on x only, each scaled by its
		// own rnd.
		p.position = new Vector2(sourceVariance.x * rnd() + spread.x * rnd(), sourceVariance.y * rnd());
		// Floored at 0.01 s, so the per-second rates below never divide by zero or by a negative
		// value.
		p.lifespan = Math.max(0.01f, life + lifeVariance * rnd());
		p.age = 0;
		p.scale = 1;
		float[] s = new float[4], e = new float[4];
		for (int i = 0; i < 4; i++) {
			int shift = 24 - 8 * i;
			s[i] = channel(startColor, shift) + channel(startColorVariance, shift) * rnd();
			e[i] = channel(finishColor, shift) + channel(finishColorVariance, shift) * rnd();
		}
		l.a = s[0]; l.r = s[1]; l.g = s[2]; l.b = s[3];
		// Alpha going from 255 to 0 over a 2 s lifespan gives da = -127.5 per second.
		l.da = (e[0] - s[0]) / p.lifespan;
		l.dr = (e[1] - s[1]) / p.lifespan;
		l.dg = (e[2] - s[2]) / p.lifespan;
		l.db = (e[3] - s[3]) / p.lifespan;
		p.color = argb(l.a, l.r, l.g, l.b);
		p.colorRange = new ArgbColor(Color.alpha(startColorVariance), Color.red(startColorVariance),
				Color.green(startColorVariance), Color.blue(startColorVariance));
		p.size = Math.max(0, startSize + startSizeVariance * rnd());
		// A negative finishSize keeps the size constant, because dSize becomes 0.
		float end = finishSize < 0 ? p.size : Math.max(0, finishSize + finishSizeVariance * rnd());
		l.dSize = (end - p.size) / p.lifespan;
		p.rotation = rotationStart + rotationStartVariance * rnd();
		// The end rotation is drawn separately and turned into a rate per second.
		l.dRotation = (rotationEnd + rotationEndVariance * rnd() - p.rotation) / p.lifespan;
		float a = (float) Math.toRadians(angle + angleVariance * rnd());
		if (emitterMode == EmitterMode.MODE_GRAVITY) {
			float v = speed + speedVariance * rnd();
			p.velocity.setXY((float) Math.cos(a) * v, (float) Math.sin(a) * v);
			l.radialAccel = radialAccel + radialAccelVariance * rnd();
			l.tangentialAccel = tangentialAccel + tangentialAccelVariance * rnd();
		} else {
			l.radius = maxRadius + maxRadiusVariance * rnd();
			// maxRadius 100, minRadius 0 and a 2 s lifespan give dRadius -50, so the particle
			// reaches the source as it dies.
			l.dRadius = (minRadius - l.radius) / p.lifespan;
			// Radius mode starts the turn at the emission angle, converted back to degrees.
			l.turn = (float) Math.toDegrees(a);
			l.dTurn = rotatePerSecond + rotatePerSecondVariance * rnd();
		}
		return l;
	}
}
