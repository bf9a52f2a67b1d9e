/*
 * Runs drag-to-reorder and swipe-to-remove for a ListView through one touch state machine in
 * dispatchTouchEvent. A long press (when a DropListener is set) or a mostly sideways move (when a
 * RemoveListener is set) calls startDrag. startDrag hides the real item, gets a floating copy from
 * the FloatViewFactory and cancels the touch for the normal list. While DRAGGING, every event goes
 * to onDragTouch, which moves the copy, shifts neighbours by translation, and on release either
 * drops the item or starts the collapse. endDrag is the one place that restores the items and the
 * state.
 */
package com.dravinex.zqUtil.view.dslv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView whose items can be reordered and removed. A long press lifts an item into a floating
 * view that follows the finger while the other items make room; releasing it drops it there. A
 * sideways swipe (or a lifted item released far enough sideways) flings it out, and the slot
 * closes with CollapseAnimator before the RemoveListener is told.
 */
public class DragSortListView extends ListView {

	/**
	 * dragState holds one of these three values; IDLE goes with no floating view and all positions
	 * at -1.
	 */
	static final int IDLE = 0;
	static final int REMOVING = 1;
	static final int DRAGGING = 4;

	int dragState = IDLE;
	// list positions (headers counted) of the slots being resized
	int firstExpandedPos = -1;
	int secondExpandedPos = -1;
	/**
	 * Top-left of the floating view in list coordinates; x is the sideways offset from the down
	 * point and y is clamped inside the list.
	 */
	Point floatLoc = new Point();
	/**
	 * flingRemove and flingVelocity record a removal and its release velocity in px/s; startDrag
	 * resets both.
	 */
	boolean flingRemove = false;
	float flingVelocity = 0f;

	private DropListener dropListener;
	private RemoveListener removeListener;
	private DragStateListener dragListener;
	private final FloatViewFactory floatViewFactory;
	private final CollapseAnimator collapseAnimator;
	private final GestureDetector longPressDetector;
	private final int touchSlop;
	private final Point touchLoc = new Point();
	private VelocityTracker velocityTracker;
	private View floatView;
	/**
	 * srcPos is where the lifted item came from and targetPos is the slot it would drop into; both
	 * are list positions with headers counted.
	 */
	private int srcPos = -1;
	private int targetPos = -1;
	/**
	 * The lifted item's layout height, which endDrag gives back to the rows.
	 */
	private int itemLpHeight;
	private boolean sortable;
	private float downX, downY;
	/**
	 * Distance from the item's top to the down point, so the floating view keeps its grip point
	 * under the finger.
	 */
	private int touchOffsetY;

	public DragSortListView(Context context) {
		this(context, null);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		floatViewFactory = new FloatViewManager(this);
		collapseAnimator = new CollapseAnimator(this, 0.5f, 150);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		longPressDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				if (dragState == IDLE && dropListener != null) {
					// pointToPosition may return INVALID_POSITION, which the bounds check in
					// startDrag rejects.
					startDrag(pointToPosition((int) e.getX(), (int) e.getY()), true);
				}
			}
		});
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	public void setDragListener(DragStateListener listener) {
		dragListener = listener;
	}

	/** Puts a lifted or removed item back where it was. */
	public void cancelDrag() {
		if (dragState != IDLE) {
			collapseAnimator.cancel();
			endDrag();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (dragState == REMOVING) {
			return true;
		}
		// The tracker is obtained once and reused; each down clears it, so velocities come from
		// the current gesture only.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			velocityTracker.clear();
			downX = ev.getX();
			downY = ev.getY();
		}
		velocityTracker.addMovement(ev);
		// touchLoc is handed to the factory on every floating view update.
		touchLoc.set((int) ev.getX(), (int) ev.getY());
		// Once a drag has started, the list and its children see no more events, because
		// onDragTouch handles them all.
		if (dragState == DRAGGING) {
			onDragTouch(ev);
			return true;
		}
		// The detector sees every event outside a drag so it can time a long press.
		longPressDetector.onTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && removeListener != null) {
			float dx = ev.getX() - downX;
			// A swipe needs more than twice the touch slop sideways and twice as much x travel as
			// y. With slop 8, dx 20 and dy 9 a drag starts, but dx 20 and dy 11 does not. The
			// removal drag is not sortable and lifts the item under the down point.
			if (Math.abs(dx) > 2 * touchSlop && Math.abs(dx) > 2 * Math.abs(ev.getY() - downY)
					&& startDrag(pointToPosition((int) downX, (int) downY), false)) {
				onDragTouch(ev);
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns false and leaves the drag state unchanged when the position is a header, a footer,
	 * off-screen or invalid, or when the factory gives no view.
	 */
	private boolean startDrag(int position, boolean sortable) {
		View item = getChildAt(position - getFirstVisiblePosition());
		if (position < getHeaderViewsCount() || position >= getCount() - getFooterViewsCount() || item == null) {
			return false;
		}
		floatView = floatViewFactory.createFloatView(position - getHeaderViewsCount());
		if (floatView == null) {
			return false;
		}
		// The floating view is sized exactly like the item, so dispatchDraw can draw it in the
		// item's place.
		floatView.measure(MeasureSpec.makeMeasureSpec(item.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(item.getHeight(), MeasureSpec.EXACTLY));
		floatView.layout(0, 0, item.getWidth(), item.getHeight());
		// All four positions start at the source; moveTarget later moves targetPos and
		// secondExpandedPos.
		srcPos = targetPos = firstExpandedPos = secondExpandedPos = position;
		itemLpHeight = item.getLayoutParams().height;
		floatLoc.set(0, item.getTop());
		// Uses the original down point, so for a long press the grip offset is where the finger
		// first landed.
		touchOffsetY = (int) downY - item.getTop();
		// INVISIBLE keeps the item's slot in the layout while only the floating copy shows.
		item.setVisibility(View.INVISIBLE);
		this.sortable = sortable;
		flingRemove = false;
		flingVelocity = 0f;
		dragState = DRAGGING;
		// The list and its items let go of this touch.
		long now = SystemClock.uptimeMillis();
		// The cancel goes to super directly, because dragState is already DRAGGING and this
		// class's override would pass it to onDragTouch instead.
		MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, downX, downY, 0);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
		if (dragListener != null) {
			dragListener.onDragStart();
		}
		invalidate();
		return true;
	}

	private void onDragTouch(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// x follows the finger sideways even while sorting, and that also fades the view in
			// dispatchDraw.
			floatLoc.x = (int) (ev.getX() - downX);
			if (sortable) {
				// Clamped so the floating view stays fully inside the list: with a list 800 tall
				// and a view 100 tall, y stays within 0..700.
				floatLoc.y = Math.max(0, Math.min((int) ev.getY() - touchOffsetY, getHeight() - floatView.getHeight()));
				moveTarget();
			}
			updateFloatView(true);
			break;
		case MotionEvent.ACTION_UP:
			velocityTracker.computeCurrentVelocity(1000);
			float vx = velocityTracker.getXVelocity();
			// Removal happens past a third of the width, or on a fling faster than four times the
			// platform minimum after moving past the slop. In a 1080 px list, 400 px of drag
			// always removes.
			int minFling = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity() * 4;
			if (removeListener != null && (Math.abs(floatLoc.x) > getWidth() / 3
					|| (Math.abs(vx) > minFling && Math.abs(floatLoc.x) > touchSlop))) {
				startRemove(vx);
			} else {
				// Read before endDrag resets the positions to -1, and reported without headers.
				int from = srcPos - getHeaderViewsCount();
				int to = targetPos - getHeaderViewsCount();
				// endDrag restores the views before the listener changes the data.
				endDrag();
				if (dropListener != null) {
					dropListener.drop(from, to);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelDrag();
			break;
		}
	}

	/** Finds the slot under the floating view's centre and shifts the items between. */
	private void moveTarget() {
		int center = floatLoc.y + floatView.getHeight() / 2;
		int first = getFirstVisiblePosition();
		int lastItem = getCount() - getFooterViewsCount() - 1;
		// Picks the last visible item whose bounds hold the centre. The first real item also
		// accepts a centre above it and the last real item one below it.
		for (int i = 0; i < getChildCount(); i++) {
			int pos = first + i;
			View child = getChildAt(i);
			if (pos >= getHeaderViewsCount() && pos <= lastItem
					&& (center >= child.getTop() || pos == getHeaderViewsCount())
					&& (center < child.getBottom() || pos == lastItem)) {
				targetPos = pos;
			}
		}
		secondExpandedPos = targetPos;
		// Items between source and target shift one slot toward the gap by the floating height
		// plus the divider. Dragging from 2 to 5 moves 3, 4 and 5 up; dragging from 5 to 2 moves
		// 2, 3 and 4 down.
		int shift = floatView.getHeight() + getDividerHeight();
		for (int i = 0; i < getChildCount(); i++) {
			int pos = first + i;
			float ty = 0;
			if (srcPos < pos && pos <= targetPos) {
				ty = -shift;
			} else if (targetPos <= pos && pos < srcPos) {
				ty = shift;
			}
			getChildAt(i).setTranslationY(ty);
		}
	}

	private void startRemove(float velocityX) {
		// Neighbours go back to their places, since only the removed item's own slot closes.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setTranslationY(0);
		}
		// Target and expanded positions fall back to the source slot, the one that closes.
		targetPos = firstExpandedPos = secondExpandedPos = srcPos;
		flingRemove = true;
		flingVelocity = velocityX;
		collapseAnimator.start();
	}

	/** Puts every item back as it was and drops the floating view. */
	private void endDrag() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setTranslationY(0);
			child.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// Rows before the first real item keep their height; every later row whose height
			// differs gets the lifted item's height back.
			if (lp.height != itemLpHeight && getFirstVisiblePosition() + i >= getHeaderViewsCount()) {
				lp.height = itemLpHeight;
				child.setLayoutParams(lp);
			}
		}
		// The floating view goes before the state reset, so onDragEnd is heard only after
		// everything is restored.
		startSlide();
		dragState = IDLE;
		srcPos = targetPos = firstExpandedPos = secondExpandedPos = -1;
		flingRemove = false;
		if (dragListener != null) {
			dragListener.onDragEnd();
		}
	}

	/** Withdraws the floating view; its slot keeps closing. */
	void startSlide() {
		if (floatView != null) {
			floatViewFactory.onDestroyFloatView(floatView);
			floatView = null;
		}
		invalidate();
	}

	void updateFloatView(boolean invalidate) {
		if (floatView != null) {
			// The factory gets the floating view's top-left corner and the raw touch point.
			floatViewFactory.onDragFloatView(floatView, floatLoc, touchLoc);
			if (invalidate) {
				invalidate();
			}
		}
	}

	/** The height item pos closes to: none for the removed item, else its own height. */
	int calcItemHeight(int pos, View v, boolean invalidChildHeight) {
		return pos == srcPos ? 0 : v.getHeight();
	}

	/** The removed item's slot has closed. */
	void finishCollapse() {
		// Read before endDrag sets srcPos to -1.
		int which = srcPos - getHeaderViewsCount();
		endDrag();
		if (removeListener != null) {
			removeListener.remove(which);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (floatView != null) {
			// Fades with sideways distance: alpha is 255 at x 0, 127 halfway across and 0 at full
			// width. The max with 1 avoids dividing by zero before layout.
			int alpha = (int) (255 * Math.max(0f, 1f - Math.abs(floatLoc.x) / (float) Math.max(getWidth(), 1)));
			canvas.save();
			canvas.translate(floatLoc.x, floatLoc.y);
			// Drawn after the children and into a layer so the alpha applies to the whole floating
			// view; the two restores undo the layer and then the translate.
			canvas.saveLayerAlpha(0, 0, floatView.getWidth(), floatView.getHeight(), alpha);
			floatView.draw(canvas);
			canvas.restore();
			canvas.restore();
		}
	}
}
