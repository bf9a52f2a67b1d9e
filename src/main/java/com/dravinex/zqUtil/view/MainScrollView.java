package com.dravinex.zqUtil.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * The scrolling weather page. Reports scroll changes and the scroll end to its listener, tells
 * the bottom listeners (banner loaders) when the bottom is reached, and can be locked.
 */
public class MainScrollView extends ScrollView {

	MainScrollViewListener scrollListener;
	private final ArrayList<OnDoneListener> bottomListeners = new ArrayList<OnDoneListener>();
	private boolean hasBanner = false;
	private boolean bottomEnabled = false;
	private boolean locked = false;
	private boolean animating = false;
	private AutoScrollTask autoScroll;
	private final Runnable stopCheck = new Runnable() {
		@Override
		public void run() {
			if (scrollListener != null) {
				scrollListener.onScrollStopped(MainScrollView.this);
			}
		}
	};

	public MainScrollView(Context context) {
		super(context);
	}

	public MainScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHasBanner(boolean hasBanner) {
		this.hasBanner = hasBanner;
		this.bottomEnabled = hasBanner;
	}

	public void setBottomListenerEnabled(boolean enabled) {
		this.bottomEnabled = enabled;
	}

	/** Told when the bottom is reached while a banner is enabled. */
	public void addOnScrollListener(OnDoneListener listener) {
		bottomListeners.add(listener);
	}

	public void addOnScrollListener(MainScrollViewListener listener) {
		this.scrollListener = listener;
	}

	/** A locked view takes no touch scrolling. */
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setAnimating(boolean animating) {
		this.animating = animating;
	}

	/** Scrolls smoothly back to the top. */
	public void backToTop() {
		if (autoScroll != null) {
			autoScroll.stop();
		}
		autoScroll = new AutoScrollTask(this, getScrollY(), 0, 300);
		post(autoScroll);
	}

	/** Lays the page out again after its content changed. */
	public void refresh() {
		requestLayout();
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !locked && !animating && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !locked && !animating && super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
		removeCallbacks(stopCheck);
		postDelayed(stopCheck, 100);
		View child = getChildAt(0);
		if (hasBanner && bottomEnabled && child != null && t + getHeight() >= child.getBottom()) {
			for (OnDoneListener listener : new ArrayList<OnDoneListener>(bottomListeners)) {
				listener.onDone();
			}
		}
	}
}
