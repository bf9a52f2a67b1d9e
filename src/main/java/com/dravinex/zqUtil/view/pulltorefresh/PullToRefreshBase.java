/*
 * Lays out a header just above a content view T and reveals it by scrolling this group to a
 * negative y. Touch handling intercepts a mostly downward drag when the subclass reports T at its
 * top. It then scrolls at half the finger's travel and tracks whether the header is fully shown.
 * On release the view either enters refreshing with the header scrolled into view, or animates
 * back to 0. Subclasses supply T, the header and isReadyForPull, and react through the protected
 * hooks; onRefreshComplete ends the cycle.
 */
package com.dravinex.zqUtil.view.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A view T under a header that the user pulls down. The header lies just above the top; a
 * negative scroll shows it. Released past the header's height, the view refreshes and tells its
 * PullHandler. Children given in XML go into T.
 */
public abstract class PullToRefreshBase<T extends View> extends ViewGroup {

	/**
	 * Created by the abstract factories during this constructor, so those factories run before any
	 * subclass field has been initialised.
	 */
	protected final View headerView;
	protected final T refreshableView;
	protected PullHandler<T> onRefreshListener;
	/**
	 * refreshing blocks all touch interception; pulling marks an intercepted pull gesture;
	 * readyToRelease tracks whether the header is fully pulled out.
	 */
	private boolean refreshing = false;
	private boolean pulling = false;
	private boolean readyToRelease = false;
	private float downX, downY;
	private final int touchSlop;
	private ValueAnimator scrollAnimator;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerView = createHeaderView(context);
		// super.addView goes past the override below, which would otherwise put the header inside
		// T; the header becomes child 0 and T child 1.
		super.addView(headerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context, attrs);
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract View createHeaderView(Context context);

	/** True when T shows its top, so a downward drag pulls the header. */
	protected abstract boolean isReadyForPull();

	/** The header passed its height (true) or went back under it. */
	protected void onPullChanged(boolean readyToRelease) {
	}

	protected void onRefreshingChanged(boolean refreshing) {
	}

	/** A pull was released past the header: the refresh starts. */
	protected void onReleasedToRefresh() {
		if (onRefreshListener != null) {
			onRefreshListener.onPullRefresh(this);
		}
	}

	/** A pull was released short of the header. */
	protected void onReleasedShort() {
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(PullHandler<T> listener) {
		onRefreshListener = listener;
	}

	/**
	 * Before the first layout the header's height is 0, so it is measured against the current
	 * width instead.
	 */
	public int getHeaderHeight() {
		if (headerView.getHeight() == 0) {
			headerView.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			return headerView.getMeasuredHeight();
		}
		return headerView.getHeight();
	}

	/** Scrolls to y; y &lt; 0 shows -y pixels of the header. */
	public void setHeaderScroll(int y) {
		stopScrollAnimation();
		// Clamped to at most 0 and no lower than -max(own height, header height): a view 1000 tall
		// with a 120 px header scrolls between -1000 and 0.
		scrollTo(0, Math.max(Math.min(y, 0), -Math.max(getHeight(), getHeaderHeight())));
	}

	protected final void smoothScrollTo(int y) {
		// Cancelling first means a new pull or scroll always wins over one still running.
		stopScrollAnimation();
		scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
		scrollAnimator.setDuration(250);
		scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo(0, (Integer) animation.getAnimatedValue());
			}
		});
		scrollAnimator.start();
	}

	private void stopScrollAnimation() {
		if (scrollAnimator != null) {
			scrollAnimator.cancel();
			scrollAnimator = null;
		}
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * Only changes the flag and calls the hook; nothing scrolls.
	 */
	public void setRefreshingState(boolean refreshing) {
		this.refreshing = refreshing;
		onRefreshingChanged(refreshing);
	}

	/** Enters the refreshing state; doScroll also scrolls the header fully into view. */
	public void setRefreshing(boolean doScroll) {
		setRefreshingState(true);
		if (doScroll) {
			smoothScrollTo(-getHeaderHeight());
		}
	}

	public void onRefreshComplete() {
		setRefreshingState(false);
		// Ending the refresh lets touches be intercepted again.
		smoothScrollTo(0);
	}

	/** Ends a pull in progress without refreshing. */
	protected void cancelPull() {
		// Clears only the flags and leaves the scroll position for the caller to move.
		pulling = false;
		readyToRelease = false;
	}

	/**
	 * Every child added from outside, XML children included, goes into T, so T must be a ViewGroup
	 * for the cast to hold.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) refreshableView).addView(child, index, params);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		// T generates the layout params, so XML children get the params type that T expects.
		return ((ViewGroup) refreshableView).generateLayoutParams(attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The header takes its natural height at full width, while T fills the whole group.
		headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		refreshableView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The header sits at negative y, above the visible area, and shows only while scrollY is
		// negative.
		headerView.layout(0, -headerView.getMeasuredHeight(), right - left, 0);
		refreshableView.layout(0, 0, right - left, bottom - top);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing or disabled, touches go straight to the children.
		if (refreshing || !isEnabled()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// Each down resets pulling, so every new gesture must qualify again.
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// A pull needs a downward move past the slop that is more vertical than horizontal,
			// with T at its top. Once set, pulling stays set until cancelPull or the next down.
			if (!pulling && dy > touchSlop && dy > Math.abs(ev.getX() - downX) && isReadyForPull()) {
				pulling = true;
			}
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A touch that reaches here without a pull is checked again through onInterceptTouchEvent,
		// so a drag on an empty part of T can still start one. Consuming it while idle keeps the
		// later events coming here.
		if (!pulling && !onInterceptTouchEvent(ev)) {
			return !refreshing && isEnabled();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Half the finger's travel, as resistance.
			setHeaderScroll(-(int) (Math.max(ev.getY() - downY, 0) / 2));
			// Ready once the header is fully out; with a 120 px header the finger must travel 240
			// px.
			boolean ready = -getScrollY() >= getHeaderHeight();
			if (ready != readyToRelease) {
				readyToRelease = ready;
				onPullChanged(ready);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Read before cancelPull clears it.
			boolean release = readyToRelease;
			cancelPull();
			if (release) {
				// Scrolls the header to its full height before the handler is told.
				setRefreshing(true);
				onReleasedToRefresh();
			} else {
				smoothScrollTo(0);
				onReleasedShort();
			}
			break;
		}
		return true;
	}
}
