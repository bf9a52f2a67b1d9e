/*
 * An AdapterView that lays out every adapter item side by side in each layout pass and keeps as
 * children only those crossing the visible width. Touch goes through a GestureDetector whose
 * listener calls back into handleDown, handleFling and the other package methods. A Scroller
 * drives flings, and each layout pass reads its position into scrollOffset. Views leaving the
 * screen go to a recycle list, which obtainView hands back to the adapter as convert views.
 */
package com.dravinex.zqUtil.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A list that scrolls sideways. Items are laid out left to right from scrollOffset; only the
 * visible ones are children, the first of them at adapter position firstPosition.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	boolean dataChanged = false;
	boolean dataValid = false;
	/**
	 * Pixels scrolled from the left edge of the first item; onLayout keeps it within 0 to
	 * maxScroll.
	 */
	int scrollOffset = 0;
	int firstPosition = 0;
	View.OnClickListener clickListener;
	GestureDetector gestureDetector;
	boolean suppressClicks = false;

	private final Scroller scroller;
	private final ArrayList<View> recycled = new ArrayList<View>();
	private final DataSetObserver observer = new HorizontalDataObserver(this);
	private OnScrollStateListener scrollStateListener;
	private ScrollState scrollState = ScrollState.SCROLL_STATE_IDLE;
	/**
	 * Total item width minus the visible width, never below 0.
	 */
	private int maxScroll = 0;

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
		setOnTouchListener(new HorizontalTouchListener(this));
	}

	public void bindAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		scrollOffset = 0;
		stopScroller();
		// Old children are recycled and then the list is cleared, since those views came from the
		// old adapter and must not be handed to the new one.
		recycleViews();
		recycled.clear();
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		bindAdapter(adapter);
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	public void setOnScrollStateListener(OnScrollStateListener listener) {
		scrollStateListener = listener;
	}

	void stopScroller() {
		scroller.forceFinished(true);
	}

	void recycleViews() {
		for (int i = 0; i < getChildCount(); i++) {
			recycled.add(getChildAt(i));
		}
		removeAllViewsInLayout();
	}

	void suppressClicks(boolean suppress) {
		suppressClicks = suppress;
	}

	void setScrollState(ScrollState state) {
		if (state != scrollState) {
			scrollState = state;
			if (scrollStateListener != null) {
				scrollStateListener.onScrollStateChanged(state);
			}
		}
	}

	void shiftChildren(int dx) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).offsetLeftAndRight(-dx);
		}
	}

	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Velocity is negated because a leftward swipe (negative x velocity) must raise the
		// offset. The fling is bounded to 0 to maxScroll.
		scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxScroll, 0, 0);
		setScrollState(ScrollState.SCROLL_STATE_FLING);
		requestLayout();
		return true;
	}

	boolean handleDown(MotionEvent e) {
		// A tap that stops a fling is no click.
		suppressClicks = !scroller.isFinished();
		stopScroller();
		return true;
	}

	/** Returns the index of the child under (x, y), or -1. */
	public int pointToPosition(int x, int y) {
		// The result counts children, not adapter items. Add firstPosition to get the adapter
		// position, since the visible items are consecutive.
		Rect hit = new Rect();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).getHitRect(hit);
			if (hit.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		int action = ev.getActionMasked();
		// Settles back to idle when the finger lifts and no fling is running. A running fling
		// reports idle later, from onLayout.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			setScrollState(ScrollState.SCROLL_STATE_IDLE);
		}
		return handled;
	}

	private View obtainView(int position) {
		// Reuses the most recently recycled view, if any.
		View convert = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
		View child = adapter.getView(position, convert, this);
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			child.setLayoutParams(lp);
		}
		int height = getHeight() > 0 ? getHeight() - getPaddingTop() - getPaddingBottom() : 0;
		// A positive fixed width is measured exactly, while wrap or match width lets the child
		// choose. Height is the inner height once the view has one, and unspecified before that.
		int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec = height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
		return child;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// When the height is not fixed, item 0 is measured and its height plus padding becomes
		// this view's height. That view then goes back to the recycle list.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
			View first = obtainView(0);
			recycled.add(first);
			setMeasuredDimension(getMeasuredWidth(), first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		dataChanged = false;
		if (scroller.computeScrollOffset()) {
			scrollOffset = scroller.getCurrX();
		}
		recycleViews();
		int x = 0;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		firstPosition = -1;
		// Every item is obtained and measured on each pass, even off screen, to get positions and
		// the total width. For example, with five 100 px items, width 300 and offset 150, item 0
		// spans -150 to -50 and is recycled. Items 1 to 4 are shown, firstPosition is 1 and
		// maxScroll is 200.
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = obtainView(i);
			int w = child.getMeasuredWidth();
			int l = getPaddingLeft() + x - scrollOffset;
			if (l + w > getPaddingLeft() && l < getPaddingLeft() + width) {
				addViewInLayout(child, -1, child.getLayoutParams(), true);
				child.layout(l, getPaddingTop(), l + w, getPaddingTop() + child.getMeasuredHeight());
				if (firstPosition < 0) {
					firstPosition = i;
				}
			} else {
				recycled.add(child);
			}
			x += w;
		}
		maxScroll = Math.max(0, x - width);
		dataValid = true;
		// An out-of-range offset is clamped, the fling is stopped and another layout is posted to
		// place the items at the clamped value.
		if (scrollOffset < 0 || scrollOffset > maxScroll) {
			scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
			stopScroller();
			post(new HorizontalLayoutTask(this));
		} else if (!scroller.isFinished()) {
			postOnAnimation(new HorizontalLayoutTask(this));
		} else if (scrollState == ScrollState.SCROLL_STATE_FLING) {
			setScrollState(ScrollState.SCROLL_STATE_IDLE);
		}
	}
}
