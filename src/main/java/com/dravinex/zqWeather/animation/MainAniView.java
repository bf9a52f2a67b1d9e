/*
 * Main mood sprite: its background is the base image and its foreground is a mood image looked up
 * by the name mood plus feeling number. A quick tap cycles the stored feeling, saves it and starts
 * a 150 ms flip. The tap is then handed to AnimView for drag handling.
 */
package com.dravinex.zqWeather.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.database.MoodDatabase;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.EventTracker;

public class MainAniView extends RainView {
	private String mood;
	private int moodRes;
	private int defaultRes;
	private ViewTapListener clickListener;
	private long pressTime;
	final MainAniView self = this;
	boolean overturning = false;
	int nextRes;

	public MainAniView(Context context) {
		this(context, null);
	}

	public MainAniView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainAniView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setClickListener(ViewTapListener listener) {
		clickListener = listener;
	}

	@Override
	public void setResourceId(int resid) {
		defaultRes = resid;
		setBackgroundResource(resid);
	}

	public void setMood(String mood) {
		LogUtil.e("MainAniView", "setMood:" + mood);
		this.mood = mood;
		moodRes = resolveMoodRes(AppSettings.getInstance().getFeeling());
		setImageResource(moodRes);
	}

	private int resolveMoodRes(int feeling) {
		// Feeling 0, or a name with no drawable, falls back to the base image; e.g. mood "cloud"
		// with feeling 3 looks for drawable "cloud3".
		if (feeling != 0) {
			int resid = getResources().getIdentifier(mood + feeling, "drawable",
					context.getPackageName());
			if (resid != 0) {
				return resid;
			}
		}
		return defaultRes;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (state == STATE_IDLE) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressTime = System.currentTimeMillis();
				break;
			case MotionEvent.ACTION_UP:
				// A tap is a release within 150 ms of the press in the idle state. Because
				// overturn sets STATE_FLIPPING before super.onTouchEvent runs, AnimView then skips
				// this release and does not call its own listener.
				if (System.currentTimeMillis() - pressTime < 150) {
					EventTracker.trackEvent23(App.getAppContext());
					if (!overturning) {
						AppSettings.getInstance().markGuideChangeMoon();
						overturn();
					}
					if (clickListener != null) {
						clickListener.onClick(this);
					}
				}
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	public void overturn() {
		LogUtil.e("MainAniView", "overturn");
		if (!overturning) {
			// Feelings cycle through 0 to 5, e.g. 5 becomes 0, which always resolves to the base
			// image.
			int nextMood = (AppSettings.getInstance().getFeeling() + 1) % 6;
			nextRes = resolveMoodRes(nextMood);
			LogUtil.e("MainAniView", "next mood: " + nextMood);
			AppSettings.getInstance().setFeeling(nextMood);
			MoodDatabase.saveCurrentMood(context);
			overturning = true;
			state = STATE_FLIPPING;
			startFlip();
		}

	}

	/** The flipped-to image is now the mood image. */
	void onFlipFinished() {
		moodRes = nextRes;
	}

	private void startFlip() {
		// E.g. a 200 by 100 view passes centre (100.0, 50.0) to FlipAnimation.
		float centerX = getWidth() / 2.0f;
		float centerY = getHeight() / 2.0f;
		FlipAnimation rotation = new FlipAnimation(this, 0, 90, centerX, centerY,
				310.0f, true);
		rotation.setDuration(150);
		rotation.setFillAfter(true);
		rotation.setAnimationListener(new MainEndListener(this));
		startAnimation(rotation);
	}

}
