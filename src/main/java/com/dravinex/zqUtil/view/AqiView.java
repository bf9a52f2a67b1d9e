/*
 * Draws an air-quality gauge: a white disc clipped to a circle, an indicator bitmap holding the
 * value text and label, a needle, and an outer ring. Values are mapped to a 0–300 scale. 0–200
 * stays linear, 200–300 takes half the space, 300–500 takes a quarter, and anything above 500 is
 * pinned at 300. Angles are laid out over 270° starting at 135°. Callers set the value, label and
 * text colour, then call startAnimation. onDraw advances animValue by elapsed time through an
 * accelerate-decelerate curve and invalidates until it reaches the mapped target, then notifies
 * the listener.
 */
package com.dravinex.zqUtil.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.dravinex.zqWeather.R;

@SuppressLint("NewApi")
public class AqiView extends View
{
	private final int ringColor = Color.parseColor("#ff36b9bb");
	private int aqiValue;
	private int animValue;
	private int textColor;
	private boolean animating = false;
	private long animStart, animDuration;
	
	private float density;
	private Bitmap indicatorBitmap, needleBitmap;
	private Matrix matrix;
	private Paint paint;
	private Paint textPaint;
	private PaintFlagsDrawFilter drawFilter;
	private Path circlePath;
	private Interpolator interpolator;
	
	private AqiAnimationListener listener;
	private String label;
	
	public AqiView(Context ctx)
	{
		this(ctx, null);
	}
	
	public AqiView(Context ctx, AttributeSet attrs)
	{
		super(ctx, attrs);

		density = ctx.getResources().getDisplayMetrics().density;
		
		// setLayerType exists only from API 11 on, hence the guard. Software rendering then
		// applies to every drawing step in onDraw.
		if(Build.VERSION.SDK_INT >= 11)
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		
		circlePath = new Path();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		matrix = new Matrix();
		// Adds anti-aliasing and bitmap filtering. onDraw applies it only for the needle and
		// clears it for the other steps.
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		interpolator = new AccelerateDecelerateInterpolator();
		indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aqi_indicator);
		needleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aqi_needle);
		
		label = "";
	}
	
	/**
	 * Examples: 250 gives 200 + 50/2 = 225, 400 gives 250 + 100/4 = 275, and 600 gives 300. Values
	 * of 200 or less, negatives included, pass through unchanged.
	 */
	private int compressValue(int aqiValue)
	{
		int effectValue = aqiValue;
		if (aqiValue > 200 && aqiValue <= 300)
		{
			effectValue = 200 + (aqiValue - 200) / 2;
		} else if (aqiValue > 300 && aqiValue <= 500)
		{
			effectValue = 250 + (aqiValue - 300) / 4;
		} else if (aqiValue > 500)
		{
			effectValue = 300;
		}
		return effectValue;
	}
	
	/**
	 * Inverse of compressValue, used for the number shown while animating. 225 gives 250, 275
	 * gives 300 + 25*4 = 400, and anything above 300 gives 500. The integer division in
	 * compressValue loses steps, so 251 shows as 250.
	 */
	private int expandValue(int aqiValue)
	{
		int effectValue = aqiValue;
		if (aqiValue > 200 && aqiValue <= 250)
		{
			effectValue = 200 + (aqiValue - 200) * 2;
		} else if (aqiValue > 250 && aqiValue <= 300)
		{
			effectValue = 300 + (aqiValue - 250) * 4;
		} else if (aqiValue > 300)
		{
			effectValue = 500;
		}
		return effectValue;
	}
	
	public void setAqiValue(int aqiValue)
	{
		this.aqiValue = aqiValue;
	}
	
	public void setLabel(String label)
	{
		this.label = label;
	}
	
	public void setTextColor(int color)
	{
		this.textColor = color;
	}
	
	public void setListener(AqiAnimationListener listener)
	{
		this.listener = listener;
	}
	
	public void startAnimation()
	{
		animating = true;
		animValue = 0;
		animStart = System.currentTimeMillis();
		
		// One second plus up to one more, scaled by the mapped value. AQI 150 gives 1000*150/300 +
		// 1000 = 1500 ms, and 500 or more gives 2000 ms.
		animDuration = 1000 * compressValue(aqiValue) / 300 + 1000;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The gauge is drawn from the top-left corner in a square with sides of 152 dp.
		int radius = (int) (76 * density);
		
		// A mapped value of 0 gives 135° and 300 gives 405°, a 270° sweep. 150 gives 270°,
		// straight up in screen coordinates.
		int animAngle = 270 * animValue / 300 + 135;
		
		// Draw background
		canvas.save();
		
		canvas.setDrawFilter(null);
		circlePath.reset();

		circlePath.addCircle(radius, radius, radius, Path.Direction.CCW);
		// The circle is the only clip (REPLACE is refused from API 28 on).
		canvas.clipPath(circlePath);
		
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(radius, radius, radius - 1, paint);
		
		// Everything after the white disc, including advancing the animation, happens only when
		// the indicator bitmap decoded.
		if (indicatorBitmap != null)
		{
			int w = indicatorBitmap.getWidth() / 2;
			
			// Converts degrees to radians after a 180° shift. The indicator centre sits 1.2 radii
			// from the gauge centre on the side opposite the needle angle, and only the part
			// inside the clip circle shows.
			float radian = (animAngle - 180) * 0.017453292f;
			float effectRadius = radius * 1.2f;
			float ox = (float) (radius + effectRadius * Math.cos(radian)) - indicatorBitmap.getWidth() / 2;
			float oy = (float) (radius + effectRadius * Math.sin(radian)) - indicatorBitmap.getHeight() / 2;
			matrix.reset();
			// The pivot (w, w) uses half the width for both axes. The rotated bitmap is then moved
			// so it is centred on (ox, oy) plus half its size.
			matrix.postRotate(180, w, w);
			matrix.postTranslate(ox, oy);
			
			// Draw arrow
			canvas.drawBitmap(indicatorBitmap, matrix, paint);
			
			// Uses the final value, not animValue, so the text offset inside the indicator stays
			// fixed while the indicator moves.
			int indicatorAngle = 270 * compressValue(aqiValue) / 300 + 135;

			float indicatorRadius = w * 0.5f;
			float indicatorRadian = indicatorAngle * 0.017453292f;
			
			// Draw text
			float tx = ox + w + indicatorRadius * (float) Math.cos(indicatorRadian);
			float ty = oy + w + indicatorRadius * (float) Math.sin(indicatorRadian);
			
			textPaint.setColor(Color.parseColor("#ff4b4b4b"));
			textPaint.clearShadowLayer();
			textPaint.setTextSize(22 * density);
			
			// The final frame shows the raw value, so 600 reads 600 rather than expandValue(300) =
			// 500. Earlier frames show the expanded animated value.
			if(animValue == compressValue(aqiValue))
				canvas.drawText(aqiValue + "", tx, ty + 4 * density,
					textPaint);
			else 
				canvas.drawText(expandValue(animValue) +"", tx, ty + 4 * density,
						textPaint);		

			textPaint.setTextSize(14 * density);
			textPaint.setColor(textColor);
			textPaint.setShadowLayer(1f, 0, 1, Color.parseColor("#50000000"));
			canvas.drawText(label, tx, ty + 20 * density, textPaint);
			// Draw needle
			canvas.setDrawFilter(drawFilter);
			
			// The needle's centre is first placed at (radius, radius/2), directly above the gauge
			// centre, then turned about the centre by animAngle + 90. At animAngle 270 that is
			// 360°, pointing straight up.
			matrix.reset();
			matrix.postTranslate(
					radius - needleBitmap.getWidth() / 2,
					radius / 2 - needleBitmap.getHeight() / 2);
			matrix.postRotate(animAngle + 90, radius, radius);
			canvas.drawBitmap(needleBitmap, matrix, paint);
		
			// The ring that follows is drawn after restore, so the circle clip no longer applies
			// to it.
			canvas.restore();
			
			// Draw ring
			paint.setColor(ringColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4 * density);
			canvas.drawCircle(radius, radius, radius - 2 * density, paint);
			
			if(animating)
			{
				long curr = System.currentTimeMillis();

				long timeDelta = curr - animStart;
				// Elapsed time is scaled to 0–1000 and clamped. For example, 750 ms of a 1500 ms
				// run gives 500. The curve's value at 0.5 is 0.5, so a target of 150 gives
				// animValue 75.
				timeDelta = Math.max(Math.min((timeDelta * 1000) / animDuration, 1000), 0);
				
				float aqiDelta = compressValue(aqiValue);
				animValue = (int) (interpolator.getInterpolation(timeDelta / 1000f) * aqiDelta);
				
				// At full time the curve returns 1, so the product equals the target exactly and
				// the animation stops.
				if(animValue == compressValue(aqiValue))
				{
					animating = false;
					
					if(listener != null)
					{
						listener.onAnimationEnd();
					}
				}
				
				// Requests the next frame; drawing continues only while animating is true.
				invalidate();
			}
		}
	}
}
