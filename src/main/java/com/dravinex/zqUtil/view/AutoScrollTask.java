/*
 * Animates a MainScrollView's vertical scroll from startY to targetY over duration milliseconds
 * with a linear interpolator, posting itself once per animation frame. The first run only records
 * the start time. Each later run maps elapsed time to progress, scrolls to the interpolated Y and
 * reposts until currentY reaches targetY or stop() clears running. At the end it notifies the
 * view's scrollListener, if set, and removes itself from the view's callbacks.
 */
package com.dravinex.zqUtil.view;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.view.pulltorefresh.internal.AnimationCompat;

final class AutoScrollTask implements Runnable {

    private final long duration;
    private final int targetY;
    private final int startY;
    private final Interpolator interpolator;
	final MainScrollView scrollView;
	
    private boolean running = true;
    private long startTime = -1;
    private int currentY = -1;
    
    public AutoScrollTask(MainScrollView sv, int startY, int targetY,
            long duration) {
    	scrollView = sv;
        this.interpolator = new LinearInterpolator();
        
		this.startTime = -1;
		this.currentY = -1;
        this.startY = startY;
        this.targetY = targetY;
        this.duration = duration;
    }

    @Override
    public void run() {
		/**
		 * Only set startTime if this is the first time we're starting,
		 * else actually calculate the Y delta
		 */
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {

			// progress scaled to 0..1000
			long normalizedTime = (1000 * (System.currentTimeMillis() - startTime))
					/ duration;
			// Clamping lets the last frame land exactly on targetY: with duration 300 and 450 ms
			// elapsed, 1500 becomes 1000, so progress is 1.
			normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

			// With startY 0, targetY 200 and progress 500, deltaY is round(-200 * 0.5) = -100, so
			// currentY becomes 100.
			final int deltaY = Math.round((startY - targetY)
					* interpolator.getInterpolation(normalizedTime / 1000f));
			currentY = startY - deltaY;
			scrollView.scrollTo(0, currentY);
			LogUtil.e("MainScrollView", "AutoScrollRunnable:"+ currentY);
		}

		// If we're not at the target Y, keep going...
		if (running && (targetY != currentY)) {
			AnimationCompat.postOnAnimation(
					scrollView, this);
		} else {
			LogUtil.log("MainScrollView", "AutoScrollRunnable end ");
			if (scrollView.scrollListener != null) {
				scrollView.scrollListener.onScrollStopped(scrollView);
			}
			stop();
		}
	}

	public void stop() {
		running = false;
		scrollView.removeCallbacks(this);
	}
}
