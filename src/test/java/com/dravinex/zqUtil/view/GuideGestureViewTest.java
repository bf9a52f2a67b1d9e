/*
 * Checks that a GuideGestureView attached, detached and attached again can still be measured and
 * drawn, and that it then measures wider than it is tall.
 */
package com.dravinex.zqUtil.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideGestureViewTest {

	@Test
	public void aHintAttachedAgainAfterDetachMeasuresAndDraws() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		FrameLayout parent = new FrameLayout(activity);
		activity.setContentView(parent);
		GuideGestureView hint = new GuideGestureView(activity, 2);
		parent.addView(hint);
		parent.removeView(hint);
		parent.addView(hint);
		// With UNSPECIFIED in both directions the view chooses its own size, so the width and
		// height compared below come from the view alone.
		hint.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// Drawing after re-attachment must not throw; the 8 by 8 bitmap only gives the canvas a
		// target.
		hint.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		assertTrue(hint.getMeasuredWidth() > hint.getMeasuredHeight());
	}
}
