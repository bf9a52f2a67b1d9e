/*
 * A custom-drawn picker. onDraw writes the adapter's text for the rows around currentItem, centred
 * on the view and shifted by dragOffset. onTouchEvent turns vertical drags into whole-row steps of
 * currentItem through setCurrentItem, which clamps the index and notifies the listeners. Row
 * height comes from the value paint's font spacing plus itemSpacing, so changing text sizes or
 * spacing also changes the measured height. Sizes are given in sp and dp and converted with the
 * display densities read in the constructor.
 */
package com.dravinex.zqUtil.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A vertical picker wheel: five rows, the middle one the current item, written larger and
 * followed by the label. Dragging turns the wheel; on release it settles on the nearest item.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private String label;
	private final ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Pixels per dp and per sp, read once in the constructor; they must be set before the size
	 * setters run.
	 */
	private final float density;
	private float scaledDensity;
	/**
	 * Extra gap per row, in pixels.
	 */
	private int itemSpacing;
	/**
	 * Touch y the current drag is measured from; it advances by whole rows as they are used up.
	 */
	private float downY;
	/**
	 * Pixels dragged past the last whole row; it shifts the drawn rows and stays below one row
	 * height after each move.
	 */
	private int dragOffset = 0;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setFakeBoldText(true);
		itemPaint.setColor(0xff888888);
		valuePaint.setColor(0xff000000);
		labelPaint.setColor(0xff888888);
		// Defaults are 16sp items, an 18sp current value and 10dp between rows; these setters read
		// the densities set just above.
		setItemTextSize(16);
		setValueTextSize(18);
		setItemSpacing(10);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A shorter new list pulls the current item onto its last row. This runs after the field
		// is set because setCurrentItem reads the adapter.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			setCurrentItem(adapter.getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public Object getMaxValue() {
		return adapter == null ? null : adapter.getMaxValue();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// Clamps the index, so 15 with 12 items becomes 11; listeners hear only real changes, with
		// the old and new index.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	/** Space between rows, in dp. */
	public void setItemSpacing(int spacing) {
		itemSpacing = (int) (spacing * density);
		requestLayout();
	}

	public void setItemTextColor(int color) {
		itemPaint.setColor(color);
		invalidate();
	}

	public void setValueTextColor(int color) {
		valuePaint.setColor(color);
		invalidate();
	}

	public void setLabelTextColor(int color) {
		labelPaint.setColor(color);
		invalidate();
	}

	/** In sp. */
	public void setItemTextSize(int size) {
		itemPaint.setTextSize(size * scaledDensity);
		requestLayout();
	}

	/** In sp; the label is written a little smaller. */
	public void setValueTextSize(int size) {
		valuePaint.setTextSize(size * scaledDensity);
		labelPaint.setTextSize(size * scaledDensity * 0.8f);
		requestLayout();
	}

	private int itemHeight() {
		// Height of one row: for example, 24px font spacing plus 10dp at density 2 (20px) gives
		// 44.
		return (int) (valuePaint.getFontSpacing() + itemSpacing);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Unless the height is exact, the view asks for five rows plus vertical padding.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		int h = itemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f + dragOffset;
		// i runs from -3 to 3, one row beyond each end of the five visible ones, so a row sliding
		// in during a drag is already drawn.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			String text = adapter.getItem(currentItem + i);
			if (text == null) {
				continue;
			}
			Paint paint = i == 0 ? valuePaint : itemPaint;
			// Subtracting half of ascent plus descent centres the glyphs on the row's middle
			// instead of setting them on its baseline.
			float baseline = centerY + i * h - (paint.ascent() + paint.descent()) / 2;
			canvas.drawText(text, centerX, baseline, paint);
			if (i == 0 && label != null) {
				// labelPaint keeps the default left alignment, so the label starts 4dp right of
				// the centred value's right edge.
				canvas.drawText(label, centerX + paint.measureText(text) / 2 + 4 * density, baseline, labelPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			// Stops a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			dragOffset = (int) (event.getY() - downY);
			// Each full row dragged moves the current item by one.
			int rows = dragOffset / itemHeight();
			// Integer division truncates toward zero. With 44px rows, a drag of +100 gives rows 2:
			// the wheel moves two items back (dragging down shows earlier items) and leaves an
			// offset of 12.
			if (rows != 0) {
				setCurrentItem(currentItem - rows);
				// Moving downY by the rows used up keeps later moves relative, so each row counts
				// once.
				downY += rows * itemHeight();
				dragOffset -= rows * itemHeight();
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release, more than half a row counts as one more step; for example, -30 with 44px
			// rows moves to the next item.
			if (Math.abs(dragOffset) > itemHeight() / 2) {
				setCurrentItem(currentItem - Integer.signum(dragOffset));
			}
			dragOffset = 0;
			invalidate();
			break;
		}
		// Claims every event while an adapter is set, so the whole gesture reaches this view.
		return true;
	}
}
