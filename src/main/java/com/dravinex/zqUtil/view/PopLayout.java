/*
 * Shows one text bubble, created on first use, above a point in this layout and hides it after
 * three seconds or on the next touch down. showPopup builds the bubble, measures it so it can be
 * placed, and reschedules the shared hideTask. onInterceptTouchEvent cancels that task and hides
 * the bubble, but it never takes the touch from the children.
 */
package com.dravinex.zqUtil.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Layer over the mood line that shows a speech bubble with a mood's text and weather, pointing
 * at (x, y) in this layer; the next touch or three seconds hide it.
 */
public class PopLayout extends RelativeLayout {

	private TextView bubble;
	private final Runnable hideTask = new Runnable() {
		@Override
		public void run() {
			bubble.setVisibility(View.GONE);
		}
	};

	public PopLayout(Context context) {
		super(context);
	}

	public PopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showPopup(int x, int y, String text, String weather) {
		if (bubble == null) {
			bubble = new TextView(getContext());
			// Eight density-independent pixels, so at density 2.0 the padding is 16 px on each
			// side.
			int pad = (int) (8 * getResources().getDisplayMetrics().density);
			bubble.setPadding(pad, pad, pad, pad);
			bubble.setBackgroundColor(0xee333333);
			bubble.setTextColor(0xffffffff);
			addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		// With empty text only the weather shows; otherwise the weather is the first line and the
		// text the second.
		bubble.setText(TextUtils.isEmpty(text) ? weather : weather + "\n" + text);
		// Measuring here gives the bubble's size before layout runs, so the margins below can
		// centre it; its width is capped at this layout's width.
		bubble.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		LayoutParams lp = (LayoutParams) bubble.getLayoutParams();
		// Centres the bubble on x but keeps it inside the layout: with width 300, bubble width 100
		// and x 20, left is max(0, min(-30, 200)) = 0.
		lp.leftMargin = Math.max(0, Math.min(x - bubble.getMeasuredWidth() / 2, getWidth() - bubble.getMeasuredWidth()));
		lp.topMargin = Math.max(0, y - bubble.getMeasuredHeight());
		bubble.setLayoutParams(lp);
		bubble.setVisibility(View.VISIBLE);
		// Removing the pending hide first means repeated calls restart the three-second timer
		// instead of stacking several hides.
		removeCallbacks(hideTask);
		postDelayed(hideTask, 3000);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (bubble != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
			removeCallbacks(hideTask);
			bubble.setVisibility(View.GONE);
		}
		return false;
	}
}
