/*
 * Extends PullToRefreshBase with a RelativeLayout body and a header holding a small spinner, a
 * status label and a last-updated line. Base-class hooks switch the label between pull, release
 * and refreshing text and show the spinner only while refreshing. Callbacks passed through
 * setOnRefreshListener also hear of triggered, short-released and programmatic refreshes. The
 * public header methods let one page copy another page's header position and state.
 */
package com.dravinex.zqUtil.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravinex.zqUtil.view.pulltorefresh.PullHandler;
import com.dravinex.zqUtil.view.pulltorefresh.PullToRefreshBase;
import com.dravinex.zqWeather.R;

/**
 * The pull-to-refresh frame of a weather page. Besides the pull itself, the home screen drives
 * every page's header from the current one (sync*, setHeaderOffset) and shows the last update
 * time in the header.
 */
public class MainPullToRefresh extends PullToRefreshBase<RelativeLayout> {

	private TextView label;
	private TextView timeText;
	private ProgressBar progress;
	private String refreshingLabel;
	private PullToRefreshCallbacks callbacks;

	public MainPullToRefresh(Context context) {
		this(context, null);
	}

	public MainPullToRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Read before the first state change, since onRefreshingChanged shows this text while
		// refreshing.
		refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
		setRefreshingState(false);
		refreshableView.setOnTouchListener(new RefreshTouchListener(this));
	}

	@Override
	protected RelativeLayout createRefreshableView(Context context, AttributeSet attrs) {
		return new RelativeLayout(context);
	}

	@Override
	protected View createHeaderView(Context context) {
		// 12 dp converted to pixels: at density 2 this is 24.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(pad, pad, pad, pad);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		header.addView(progress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding(pad, 0, 0, 0);
		label = new TextView(context);
		label.setTextColor(0xffffffff);
		timeText = new TextView(context);
		// White at 0xcc alpha, about 80 percent opaque, under the fully white label. Size 12 is in
		// sp.
		timeText.setTextColor(0xccffffff);
		timeText.setTextSize(12);
		texts.addView(label);
		texts.addView(timeText);
		header.addView(texts, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return header;
	}

	/** Ready when no scrolling content below is scrolled down. */
	@Override
	protected boolean isReadyForPull() {
		// Searches depth-first and uses the first MainScrollView found. With none, or with a
		// hidden one, a pull may always start.
		MainScrollView scroll = findScroll(refreshableView);
		return scroll == null || (scroll.getVisibility() != View.VISIBLE || scroll.getScrollY() == 0);
	}

	private static MainScrollView findScroll(View view) {
		if (view instanceof MainScrollView) {
			return (MainScrollView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				MainScrollView found = findScroll(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Override
	public void setOnRefreshListener(PullHandler<RelativeLayout> listener) {
		// Only a listener that also implements PullToRefreshCallbacks gets the extra calls; any
		// other listener clears them.
		callbacks = listener instanceof PullToRefreshCallbacks ? (PullToRefreshCallbacks) listener : null;
		super.setOnRefreshListener(listener);
	}

	@Override
	protected void onPullChanged(boolean readyToRelease) {
		label.setText(readyToRelease ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
	}

	@Override
	protected void onRefreshingChanged(boolean refreshing) {
		progress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		if (refreshing) {
			label.setText(refreshingLabel);
		} else {
			label.setText(R.string.pull_to_refresh_pull_label);
		}
	}

	@Override
	protected void onReleasedToRefresh() {
		if (callbacks != null) {
			// Callbacks hear of the release first, then the base class handles it.
			callbacks.onPullTriggered(this);
		}
		super.onReleasedToRefresh();
	}

	@Override
	protected void onReleasedShort() {
		if (callbacks != null) {
			// A short release tells the callbacks, with false, that the pull ended without
			// refreshing.
			callbacks.onPullStateChanged(this, false);
		}
	}

	/** How far the header is pulled down, in pixels. */
	public int getPullOffset() {
		// The header shows by scrolling this view above 0, so a scrollY of -120 is a 120 px pull.
		return -getScrollY();
	}

	/** Shows the header at scroll y in the refreshing state, or hides it when y is 0. */
	public void setHeaderOffset(int y) {
		setRefreshingState(y != 0);
		setHeaderScroll(y);
	}

	public void resetHeader() {
		setRefreshingState(false);
		setHeaderScroll(0);
	}

	/** Drops a pull in progress and hides the header. */
	public void disablePull() {
		cancelPull();
		resetHeader();
	}

	/** Drops a pull in progress and keeps the header where it is. */
	public void holdPull() {
		cancelPull();
		setHeaderScroll(getScrollY());
	}

	/** Follows another page that started refreshing with its header at scroll y. */
	public void syncRefresh(int y) {
		setRefreshingState(true);
		setHeaderScroll(y);
		// Jumps to the other page's position first, then animates to the full header height so
		// both pages end alike.
		smoothScrollTo(-getHeaderHeight());
	}

	/** Follows another page whose pull was released at scroll y. */
	public void syncRelease(int y) {
		setRefreshingState(false);
		setHeaderScroll(y);
		// Jumps to the other page's position, then animates the header closed.
		smoothScrollTo(0);
	}

	public void showRefreshHeader() {
		setRefreshingState(true);
		// Scrolls to minus the header height, showing the whole header at once without animation.
		setHeaderScroll(-getHeaderHeight());
	}

	/** Refreshes as if the user had pulled. */
	public void triggerRefresh() {
		// An ongoing refresh is left alone, so a second request is dropped.
		if (isRefreshing()) {
			return;
		}
		setRefreshing(true);
		if (callbacks != null) {
			callbacks.onPullStateChanged(this, true);
		}
		// Ends on the same path as a pull's release, so the callbacks also get onPullTriggered.
		onReleasedToRefresh();
	}

	public void setRefreshingLabel(String text) {
		refreshingLabel = text;
		// The new text shows at once only while refreshing; otherwise it waits for the next
		// refresh.
		if (isRefreshing()) {
			label.setText(text);
		}
	}

	/** Shows when the page was last updated; 0 or visible false hides the line. */
	public void setLastUpdated(long time, boolean visible) {
		if (time > 0 && visible) {
			timeText.setVisibility(View.VISIBLE);
			// Relative to now with minute resolution, so it reads like "5 minutes ago" inside the
			// pull_to_refresh_last_updated format.
			timeText.setText(getContext().getString(R.string.pull_to_refresh_last_updated,
					DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)));
		} else {
			timeText.setVisibility(View.GONE);
		}
	}
}
