/*
 * Sprite that adds weather particles once its entry animation ends. onSetFinished first starts the
 * idle drift loop, then loads emitters from asset property lists chosen by rainType and hands them
 * to the DropView. AnimView reads getDropView to move those emitters with the sprite during a drag
 * and to reset them when it bounces back.
 */
package com.dravinex.zqWeather.animation;

import android.content.Context;
import android.util.AttributeSet;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.animation.particle.ParticleEmitter;
import com.dravinex.zqWeather.animation.particle.ParticleLoader;

/**
 * 下雨的方法
 */
public class RainView extends AnimView {
	private DropView dropView;
	private int rainType;

	public RainView(Context context) {
		this(context, null);
	}

	public RainView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * When rainType matches a case, the drop view must be set before the entry set ends, since
	 * addParticles uses it without a null check.
	 */
	public void setDropView(DropView view) {
		dropView = view;
	}

	public void setRainType(int type) {
		rainType = type;
	}

	public DropView getDropView() {
		return dropView;
	}

	@Override
	protected void onSetFinished() {
		super.onSetFinished();
		addParticles();
	}

	private void addParticles() {
		// rainType holds a view id such as R.id.rain_small, and an unmatched value adds nothing.
		// Some cases share files: snow_hard reuses particle_snow_small_03.plist, and
		// torrential_rain uses the same file as rain_middle.
		switch (rainType) {
		case R.id.rain_small:
			ParticleEmitter rainSmall = ParticleLoader.loadFromAssets(
					getResources(), "particle_rain_small.plist");
			dropView.addDrop(rainSmall);
			break;
		case R.id.rain_middle:
			ParticleEmitter rainMiddle = ParticleLoader.loadFromAssets(
					getResources(), "particle_rain_middle.plist");
			dropView.addDrop(rainMiddle);
			break;
		case R.id.rain_hard:
			ParticleEmitter rainHard = ParticleLoader.loadFromAssets(
					getResources(), "particle_rain_hard.plist");
			dropView.addDrop(rainHard);
			break;
		// Snow cases layer three emitters and snow_rain layers two, each added as a separate
		// DropView entry.
		case R.id.snow_small:
			ParticleEmitter smallSnow01 = ParticleLoader.loadFromAssets(
					getResources(), "particle_snow_small_01.plist");
			ParticleEmitter smallSnow02 = ParticleLoader.loadFromAssets(
					getResources(), "particle_snow_small_02.plist");
			ParticleEmitter smallSnow03 = ParticleLoader.loadFromAssets(
					getResources(), "particle_snow_small_03.plist");
			dropView.addDrop(smallSnow01);
			dropView.addDrop(smallSnow02);
			dropView.addDrop(smallSnow03);
			break;
		case R.id.snow_hard:
			ParticleEmitter snowHard01 = ParticleLoader.loadFromAssets(
					getResources(), "particle_snow_hard_01.plist");
			ParticleEmitter snowHard02 = ParticleLoader.loadFromAssets(
					getResources(), "particle_snow_hard_02.plist");
			ParticleEmitter smallSnow03a = ParticleLoader.loadFromAssets(
					getResources(), "particle_snow_small_03.plist");

			dropView.addDrop(snowHard01);
			dropView.addDrop(snowHard02);
			dropView.addDrop(smallSnow03a);
			break;
		case R.id.snow_rain:
			ParticleEmitter snowRain01 = ParticleLoader.loadFromAssets(
					getResources(), "particle_snow_hard_01.plist");
			ParticleEmitter snowRain02 = ParticleLoader.loadFromAssets(
					getResources(), "particle_snow_rain.plist");
			dropView.addDrop(snowRain01);
			dropView.addDrop(snowRain02);
			break;
		case R.id.torrential_rain:
			ParticleEmitter trRain = ParticleLoader.loadFromAssets(
					getResources(), "particle_rain_middle.plist");
			dropView.addDrop(trRain);
			break;
		}
	}
}
