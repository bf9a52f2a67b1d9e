/*
 * Extends ListView to show section headers. SectionAdapter wraps every item of the
 * StickyListHeadersAdapter in a vertical row holding a header and the item, and hides the header
 * except on a section's first item. dispatchDraw paints one more header over the top of the list
 * for the section of the first visible item. The pinned header's view, position and top are kept
 * in fields that dispatchTouchEvent reads to hit-test taps, so the pinned header can only be
 * tapped after at least one draw. Positions handed to the adapter are list positions minus
 * getHeaderViewsCount().
 */
package com.dravinex.zqUtil.view.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with section headers: each item that starts a section shows its header above it,
 * and the header of the top section stays pinned at the top while its items scroll under it.
 */
public class StickyListHeadersListView extends ListView {

	private StickyListHeadersAdapter adapter;
	private OnHeaderClickListener headerClickListener;
	/**
	 * Header view drawn pinned; it is also passed back as the convert view when the section
	 * changes.
	 */
	private View stickyHeader;
	/**
	 * Adapter position of the first item of the section that stickyHeader shows, or -1 when
	 * nothing is pinned; -1 also forces a rebuild on the next draw.
	 */
	private int stickyPosition = -1;
	/**
	 * Y offset at which the pinned header was last drawn; it goes negative while the next section
	 * pushes it out.
	 */
	private int stickyTop;
	/**
	 * Set from a down on the pinned header until an up, or a move off it; while set, touch events
	 * are kept from the list.
	 */
	private boolean stickyPressed;

	public StickyListHeadersListView(Context context) {
		super(context);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderClickListener(OnHeaderClickListener listener) {
		headerClickListener = listener;
	}

	/** Reports long-pressed items to the listener. */
	public void setOnHeaderUpdateListener(final OnHeaderUpdateListener listener) {
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Long-press positions count the list's own header views. Subtracting them and
				// rejecting out-of-range values keeps header and footer views from reaching the
				// listener.
				int item = position - getHeaderViewsCount();
				if (item < 0 || adapter == null || item >= adapter.getCount()) {
					return false;
				}
				// Rows come from SectionAdapter, with child 0 the header and child 1 the item, so
				// only the item view is passed.
				listener.onHeaderUpdated(item, ((ViewGroup) view).getChildAt(1));
				return true;
			}
		});
	}

	public void setAdapter(StickyListHeadersAdapter adapter) {
		this.adapter = adapter;
		// Drops the old header so it is not reused as a convert view for the new adapter.
		stickyHeader = null;
		stickyPosition = -1;
		super.setAdapter(adapter == null ? null : new SectionAdapter(adapter));
	}

	private boolean startsSection(int position) {
		// Needs a non-null adapter; position 0 always starts a section.
		return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Adapter position of the first visible row; it is negative while list header views are on
		// top, and then nothing is pinned.
		int item = getFirstVisiblePosition() - getHeaderViewsCount();
		if (adapter == null || getChildCount() == 0 || item < 0 || item >= adapter.getCount()) {
			stickyPosition = -1;
			return;
		}
		long id = adapter.getHeaderId(item);
		// Walks back to the section's first item. For example, with ids 1,1,2,2,2 and item 4 first
		// visible, the walk stops at item 2.
		while (item > 0 && adapter.getHeaderId(item - 1) == id) {
			item--;
		}
		// Rebuilds only when the section changes, reusing the old view as the convert view.
		if (stickyHeader == null || item != stickyPosition) {
			stickyHeader = adapter.getHeaderView(item, stickyHeader, this);
			// Measured to the list's inner width with a free height, and laid out at 0,0; the
			// canvas translation below places it.
			stickyHeader.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			stickyHeader.layout(0, 0, stickyHeader.getMeasuredWidth(), stickyHeader.getMeasuredHeight());
			stickyPosition = item;
		}
		// The next section's header pushes the pinned one up.
		stickyTop = getPaddingTop();
		// Starts at 1 because the first visible child belongs to the section being pinned.
		// Example: with header height 40 and padding 0, a next-section row whose top is at 25
		// gives stickyTop -15, so 15 pixels of the header slide off.
		for (int i = 1; i < getChildCount(); i++) {
			int pos = getFirstVisiblePosition() + i - getHeaderViewsCount();
			View child = getChildAt(i);
			if (pos > 0 && pos < adapter.getCount() && child.getTop() < getPaddingTop() + stickyHeader.getHeight() && startsSection(pos)) {
				stickyTop = child.getTop() - stickyHeader.getHeight();
				break;
			}
		}
		// Drawn after super.dispatchDraw, so it lies over the rows.
		canvas.save();
		canvas.translate(getPaddingLeft(), stickyTop);
		stickyHeader.draw(canvas);
		canvas.restore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Tests the touch against the band where the header was last drawn.
		boolean onSticky = stickyPosition >= 0 && stickyHeader != null && ev.getY() >= stickyTop
				&& ev.getY() < stickyTop + stickyHeader.getHeight();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A press is only tracked when a listener exists; with no listener, all events go to
			// the list.
			stickyPressed = onSticky && headerClickListener != null;
			break;
		case MotionEvent.ACTION_UP:
			if (stickyPressed && onSticky) {
				stickyPressed = false;
				headerClickListener.onHeaderClick(this, stickyHeader, stickyPosition, adapter.getHeaderId(stickyPosition), true);
				// Consumes the up so the list does not also act on it.
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (stickyPressed && !onSticky) {
				stickyPressed = false;
			}
			break;
		}
		// While a press on the pinned header is tracked, events are consumed here and the list
		// never sees them.
		return stickyPressed || super.dispatchTouchEvent(ev);
	}

	/** Wraps each item in a row that holds its section header (shown on a section's first item). */
	private class SectionAdapter extends BaseAdapter {
		/**
		 * The wrapped adapter, observed so the list refreshes when its data changes.
		 */
		private final StickyListHeadersAdapter inner;

		SectionAdapter(StickyListHeadersAdapter inner) {
			this.inner = inner;
			inner.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					// Forces dispatchDraw to rebuild the pinned header, because its section may
					// have new content.
					stickyPosition = -1;
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public boolean isEnabled(int position) {
			return inner.isEnabled(position);
		}

		@Override
		public int getViewTypeCount() {
			// View types pass straight through, so a recycled row's child 1 has the same inner
			// item type as the position being bound.
			return inner.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return inner.getItemViewType(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Every row this adapter returns is a LinearLayout, so the cast holds for recycled
			// rows.
			LinearLayout row = (LinearLayout) convertView;
			if (row == null) {
				row = new LinearLayout(getContext());
				row.setOrientation(LinearLayout.VERTICAL);
			}
			// When the row already holds two children, the old header and item become the convert
			// views.
			View oldHeader = row.getChildCount() == 2 ? row.getChildAt(0) : null;
			View oldItem = row.getChildCount() == 2 ? row.getChildAt(1) : null;
			final View header = inner.getHeaderView(position, oldHeader, row);
			View item = inner.getView(position, oldItem, row);
			// Children are replaced only when the inner adapter returned different views, so
			// recycled rows are not rebuilt on every bind.
			if (header != oldHeader || item != oldItem) {
				row.removeAllViews();
				row.addView(header);
				row.addView(item);
			}
			// GONE rather than INVISIBLE, so rows that do not start a section take no header
			// space.
			header.setVisibility(startsSection(position) ? View.VISIBLE : View.GONE);
			// The listener is attached on each bind. A listener set later reaches visible rows
			// only once they are bound again, and each new listener captures this row's position.
			header.setOnClickListener(headerClickListener == null ? null : new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					headerClickListener.onHeaderClick(StickyListHeadersListView.this, header, position,
							inner.getHeaderId(position), false);
				}
			});
			return row;
		}
	}
}
