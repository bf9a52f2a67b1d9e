/*
 * A ScrollView that reports each scroll change, and a stop at the top, to a single
 * MainScrollViewListener. On every scroll change that reaches the content's end, it calls the
 * bottom listeners, as long as both the banner and bottom checks are on. Locking affects only
 * touch handling.
 */
package com.dravinex.zqUtil.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * The scrolling weather page. Reports scroll changes and a scroll that ends at the top to its listener, tells
 * the bottom listeners (banner loaders) when the bottom is reached, and can be locked.
 */
public class MainScrollView extends ScrollView {

	MainScrollViewListener scrollListener;
	private final ArrayList<OnDoneListener> bottomListeners = new ArrayList<OnDoneListener>();
	private boolean hasBanner = false;
	private boolean bottomEnabled = false;
	private boolean locked = false;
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
		// A banner also turns the bottom check on. setBottomListenerEnabled can later turn it off
		// while the banner flag stays set.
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
		// Replaces any earlier listener; only one is kept.
		this.scrollListener = listener;
	}

	/** A locked view (while the detail panel slides in or out) takes no touch scrolling. */
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/** The end of the slide: the same lock. */
	public void setAnimating(boolean animating) {
		this.locked = animating;
	}

	/** Scrolls smoothly back to the top. */
	public void backToTop() {
		if (autoScroll != null) {
			// A running auto-scroll is stopped first so two never scroll at once.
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
		// While locked, both interception and handling return false, so touches cause no scrolling
		// here.
		return !locked && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !locked && super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
		// Scrolled back to the top, the page reports its scroll stopped there (as backToTop does).
		removeCallbacks(stopCheck);
		// Each change cancels the pending check, so it fires only after 100 ms at y 0 with no
		// further scroll.
		if (t == 0) {
			postDelayed(stopCheck, 100);
		}
		View child = getChildAt(0);
		// Fires on every scroll change at the end, not just once. For example, a view 800 tall at
		// t 1200 with content ending at 2000 counts.
		if (hasBanner && bottomEnabled && child != null && t + getHeight() >= child.getBottom()) {
			// Iterates over a copy so a listener may add or drop listeners while being told.
			for (OnDoneListener listener : new ArrayList<OnDoneListener>(bottomListeners)) {
				listener.onDone();
			}
		}
	}
}
