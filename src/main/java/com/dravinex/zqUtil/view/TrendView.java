/*
 * Draws two temperature lines over seven evenly spaced columns from a float array of at least 14
 * values, both scaled between one shared minimum and maximum. setTemperatures and clearTrend only
 * replace the array and invalidate. onDraw does all the work and draws nothing while the array is
 * null or shorter than 14.
 */
package com.dravinex.zqUtil.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Seven-day temperature chart: the daily highs (values 0..6) and lows (7..13) as two lines, one
 * point per column, with the degrees written by each point.
 */
public class TrendView extends View {

	private float[] temperatures;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	public TrendView(Context context) {
		this(context, null);
	}

	public TrendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		linePaint.setStrokeWidth(2 * density);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(12 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTemperatures(float[] temperatures) {
		this.temperatures = temperatures;
		invalidate();
	}

	public void clearTrend() {
		this.temperatures = null;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (temperatures == null || temperatures.length < 14) {
			return;
		}
		// Min and max span every value in the array, so both lines share one vertical scale;
		// values past index 13 still widen that scale.
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		for (float t : temperatures) {
			min = Math.min(min, t);
			max = Math.max(max, t);
		}
		float top = 20 * density, bottom = getHeight() - 20 * density;
		// A flat series gets range 1 so the division never hits zero, and every point then sits on
		// bottom.
		float range = max > min ? max - min : 1;
		float column = getWidth() / 7f;
		for (int line = 0; line < 2; line++) {
			linePaint.setColor(line == 0 ? 0xffffb03b : 0xff7fd3ff);
			float lastX = 0, lastY = 0;
			for (int day = 0; day < 7; day++) {
				float t = temperatures[line * 7 + day];
				float x = column * day + column / 2;
				// Maps min to bottom and max to top: with min 10, max 30, t 20, top 40 and bottom
				// 240, y = 240 - 0.5 * 200 = 140.
				float y = bottom - (t - min) / range * (bottom - top);
				if (day > 0) {
					canvas.drawLine(lastX, lastY, x, y, linePaint);
				}
				canvas.drawCircle(x, y, 3 * density, linePaint);
				// The first line's labels go above its points and the second line's labels go
				// below, so the two sets of labels stay apart.
				canvas.drawText(Math.round(t) + "°", x, line == 0 ? y - 8 * density : y + 16 * density, textPaint);
				lastX = x;
				lastY = y;
			}
		}
	}
}
