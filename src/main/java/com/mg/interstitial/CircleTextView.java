/*
 * Draws a filled anti-aliased circle behind its text and forces itself square, so the circle fills
 * the whole view.
 */
package com.mg.interstitial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.widget.TextView;

/**
 * 带圆形背景的TextView，背景色由setBackgroundColor设置
 */
public final class CircleTextView extends TextView {
	private Paint paint;
	private PaintFlagsDrawFilter drawFilter;

	public CircleTextView(Context context) {
		super(context);
		this.paint = new Paint();
		this.drawFilter = new PaintFlagsDrawFilter(0, 3);
		this.paint.setAntiAlias(true);
	}

	@Override
	public final void draw(Canvas canvas)
	{
		canvas.setDrawFilter(this.drawFilter);
		// Drawn before super.draw so the text lies on top; for a 61-pixel square, integer division
		// puts the center at 30,30 with radius 30.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.max(getWidth(), getHeight()) / 2, this.paint);
		super.draw(canvas);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
		setMeasuredDimension(size, size);
	}

	@Override
	public final void setBackgroundColor(int color)
	{
		// Only tints the circle; no rectangular background is set on the view.
		this.paint.setColor(color);
	}
}
