/*
 * Slides the last child sideways over the children beneath it using translationX, with a
 * TranslateAnimation bridging each jump. menuShowing and slideOpen record the resting state that
 * onLayout restores, and dragging marks a live finger drag. Touches are intercepted to start a
 * drag from the left edge (or from anywhere in full-screen mode), or to close the menu with a tap
 * on the content. onTouchEvent moves the content and, on release, settles open or closed by fling
 * direction or by the halfway position.
 */
package com.dravinex.zqUtil.view.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Side menu with two children: the menu (first) lies behind, the content (second) slides right
 * to show it, leaving a margin of the content in view. In the MARGIN touch mode the menu is
 * dragged open from the content's left edge; while it shows, a tap or drag on the content closes
 * it.
 */
public class SlidingMenu extends ViewGroup {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private int touchModeAbove = TOUCHMODE_MARGIN;
	private OnClosedListener closedListener;
	/**
	 * Width of content left in view when the menu is open, 60 dp; the menu is that much narrower
	 * than the group.
	 */
	private final int behindOffset;
	/**
	 * In MARGIN mode a drag must start within 24 dp of the content's left edge.
	 */
	private final int edgeWidth;
	private final int touchSlop;
	private boolean menuShowing = false;
	/**
	 * slideOpen means runAfterClose has pushed the content fully off to the right; while it is
	 * set, touches are not intercepted.
	 */
	private boolean slideOpen = false;
	private boolean dragging = false;
	/**
	 * startOffset is the content's translation when a drag begins, so the drag moves relative to
	 * it.
	 */
	private float downX, downY, startOffset;
	private VelocityTracker velocityTracker;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		behindOffset = (int) (60 * density);
		edgeWidth = (int) (24 * density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Only the left menu (mode 0) exists. */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	private View getContent() {
		// The last child is the content; a lone child is therefore the content and gets the full
		// width.
		return getChildAt(getChildCount() - 1);
	}

	private int menuWidth() {
		// At density 2 on a 1080 px screen this is 1080 - 120 = 960, the content's offset when
		// open.
		return getWidth() - behindOffset;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		slideTo(menuWidth(), null);
	}

	public void showContent() {
		// The listener fires only if something was open, so calling this while closed sends no
		// callback.
		boolean wasShowing = menuShowing || slideOpen;
		menuShowing = false;
		slideOpen = false;
		slideTo(0, null);
		if (wasShowing && closedListener != null) {
			closedListener.onClosed();
		}
	}

	/** Slides the content fully out of view, then the listener runs (it opens a page). */
	public void runAfterClose(Animation.AnimationListener listener) {
		slideOpen = true;
		slideTo(getWidth(), listener);
	}

	/** True after runAfterClose, until slideBack. */
	public boolean isSlideOpen() {
		return slideOpen;
	}

	/** Brings the content back from runAfterClose to where it shows the menu. */
	public void slideBack(Animation.AnimationListener listener) {
		slideOpen = false;
		menuShowing = true;
		slideTo(menuWidth(), listener);
	}

	/** Lays out the menu and content again, e.g. after the city list changed. */
	public void refresh() {
		requestLayout();
		invalidate();
	}

	/** Moves the content to x, animated from where it is now. */
	private void slideTo(int x, Animation.AnimationListener listener) {
		View content = getContent();
		if (content == null) {
			return;
		}
		// The translation jumps to x at once, and an animation starting displaced by from - x
		// makes the content appear to move from where it was; going from 960 to 0 plays from +960
		// to 0. clearAnimation stops any slide still running.
		float from = content.getTranslationX();
		content.clearAnimation();
		content.setTranslationX(x);
		TranslateAnimation anim = new TranslateAnimation(from - x, 0, 0, 0);
		anim.setDuration(250);
		anim.setAnimationListener(listener);
		content.startAnimation(anim);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			// The first child is narrower by behindOffset when there is a content child beside it;
			// every other child spans the full width.
			int w = i == 0 && getChildCount() > 1 ? width - behindOffset : width;
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), heightSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Every child is laid out at the origin, so position comes from translation alone.
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		}
		View content = getContent();
		// The translation snaps to the resting state only on size changes and never mid-drag, so
		// it follows a new width.
		if (content != null && changed && !dragging) {
			content.setTranslationX(slideOpen ? r - l : menuShowing ? r - l - behindOffset : 0);
		}
	}

	/** The menu is not drawn while the content covers it. */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		View content = getContent();
		Animation anim = content.getAnimation();
		// The menu is skipped only while the content is at 0 with no animation running, since it
		// still shows during a closing slide.
		if (child != content && content.getTranslationX() == 0 && (anim == null || anim.hasEnded())) {
			return false;
		}
		return super.drawChild(canvas, child, drawingTime);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View content = getContent();
		if (content == null || slideOpen) {
			return false;
		}
		float contentLeft = content.getTranslationX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A down is intercepted only when the menu shows and the touch lands on the content;
			// otherwise the children get the gesture and only a later move can take it.
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// A touch on the content while the menu shows belongs to the menu: it closes it.
			return menuShowing && downX >= contentLeft;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// In MARGIN mode with the content at 0, a drag must begin within 24 dp of the left
			// side; full-screen mode accepts any start.
			boolean fromEdge = touchModeAbove == TOUCHMODE_FULLSCREEN || downX - contentLeft < edgeWidth;
			// Only opening is intercepted here: a rightward move past the slop, more horizontal
			// than vertical, with the menu closed.
			if (!menuShowing && dx > touchSlop && dx > Math.abs(ev.getY() - downY) && fromEdge) {
				startDrag(ev);
				return true;
			}
			break;
		}
		return false;
	}

	private void startDrag(MotionEvent ev) {
		dragging = true;
		// downX resets to where the drag began, so the content does not jump by the slop.
		downX = ev.getX();
		startOffset = getContent().getTranslationX();
		velocityTracker = VelocityTracker.obtain();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View content = getContent();
		if (content == null) {
			return false;
		}
		// Before a drag starts: a move past the slop in either direction starts one, a lift while
		// the menu is open closes it, and other events are consumed only while the menu shows.
		if (!dragging) {
			if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
				startDrag(ev);
			} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && menuShowing) {
				showContent();
				return true;
			} else {
				return menuShowing;
			}
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Clamped between closed (0) and fully open (menuWidth).
			content.setTranslationX(Math.max(0, Math.min(menuWidth(), startOffset + ev.getX() - downX)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			velocityTracker.computeCurrentVelocity(1000);
			float vx = velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			// A fast fling decides by its direction; otherwise position decides, and with a 960 px
			// menu the content opens past 480.
			boolean open = Math.abs(vx) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity() * 4
					? vx > 0 : content.getTranslationX() > menuWidth() / 2;
			if (open) {
				showMenu();
			} else if (menuShowing) {
				showContent();
			} else {
				// Slides back to 0 with the same animation and leaves the flags as they were.
				slideTo(0, null);
			}
			break;
		}
		return true;
	}
}
