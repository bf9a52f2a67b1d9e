/*
 * Plays a one-shot gesture hint. After a per-type delay, a circle slides along the bitmap over 500
 * ms on a decelerating curve, and only the part of the bitmap trailing behind it is shown. Type 0
 * moves the circle from bottom to top, type 1 from top to bottom, and type 2 from the right end to
 * the left end. The type comes from the constructor argument or the gesture styleable attribute.
 * The view measures to the bitmap's size and redraws every frame while running is true.
 */
package com.dravinex.zqUtil.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.dravinex.zqWeather.R;

public class GuideGestureView extends ImageView{
	public GuideGestureView(Context context,int gestureType) {
		super(context);
		this.gestureType = gestureType;
		// With null attrs no gestureType value is present, so the constructor argument is kept.
		readAttributes(null);
	}

	public GuideGestureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	public GuideGestureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	
	/**
	 * Only 0, 1 and 2 load a bitmap, and readAttributes needs one of them, since it reads the
	 * bitmap's size at its end.
	 */
	int gestureType = 0;
	int alpha = 255;
	final long fadeDuration = 500;
	final long moveDuration = 500;
	/**
	 * Replaced by readAttributes: 1500 ms for type 0, and 500 ms for types 1 and 2.
	 */
	long delay = 1000;
	/**
	 * When false, onDraw neither draws nor requests another frame.
	 */
	boolean running = true;
	
	@SuppressLint("NewApi")
	private void readAttributes(AttributeSet attrs){
		TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.gesture);
		if (array != null) {
			if (array.hasValue(R.styleable.gesture_gestureType)) {
				gestureType = array.getInteger(R.styleable.gesture_gestureType, 0);
			}
			array.recycle();
		}
		
		
		if(gestureType == 0){
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gesture_up);
			// For a 60×200 bitmap this is 140, which places the 60-px circle at the bottom end.
			offsetY = bitmap.getHeight() - bitmap.getWidth();
			delay = 1500;
		}else if(gestureType == 1){
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gesture_down);
			offsetY = 0;
			delay = 500;

		}else if(gestureType == 2){
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gesture_right);
			offsetX = bitmap.getWidth() - bitmap.getHeight();
			delay = 500;
		}
		
		interpolator = new DecelerateInterpolator();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		path = new Path();
		// Starts with zero height. onDraw sets the top and bottom for each type, and type 2 also
		// sets the left and right.
		clipRect = new RectF(0,0,bitmap.getWidth(),0);
	}

	Bitmap bitmap;
	Interpolator interpolator;
	Paint paint;
	Path path;
	RectF clipRect;
	int offsetY;
	int offsetX;
	@Override
	protected void onDraw(Canvas canvas) {
		if(!running){
			return;
		}
		// Set on the first draw, so the delay counts from the first frame, not from construction
		// or attach.
		if(startTime == 0){
			startTime = System.currentTimeMillis();
		}
		if(System.currentTimeMillis() - startTime >= delay){
			
			canvas.save();
			
			if(gestureType == 0){
				// For a 60×200 bitmap at offsetY 140, the clip runs from 170 to 200, showing only
				// what lies below the circle's centre.
				clipRect.top = offsetY + bitmap.getWidth()/2;
				clipRect.bottom = bitmap.getHeight();
			}else if(gestureType == 1){
				clipRect.top = 0;
				clipRect.bottom = offsetY + bitmap.getWidth()/2;
			}else if(gestureType == 2){
				clipRect.top = 0;
				clipRect.bottom = bitmap.getHeight();
				clipRect.left = offsetX + bitmap.getHeight()/2;
				clipRect.right = bitmap.getWidth();
			}
			
			canvas.clipRect(clipRect);
			paint.setAlpha(alpha);
			canvas.drawBitmap(bitmap, 0, 0, paint);
			canvas.restore();
			if(gestureType == 0||gestureType == 1){
				// Drawn after restore, so the circle is not clipped; it uses the same paint alpha
				// as the bitmap.
				canvas.drawCircle(bitmap.getWidth() / 2.0f,  offsetY + bitmap.getWidth() / 2.0f, bitmap.getWidth() / 2.0f, paint);
			}else{
				canvas.drawCircle(offsetX + bitmap.getHeight() / 2.0f,  bitmap.getHeight() / 2.0f, bitmap.getHeight() / 2.0f, paint);
			}
			
			
			if(gestureType == 0){
				// The motion runs once: when offsetY reaches 0, this branch stops changing it.
				if(offsetY > 0){
					// Time since the delay ended, capped at moveDuration and turned into a 0–1
					// fraction. For a 60×200 bitmap at 250 ms, the fraction 0.5 decelerates to
					// 0.75, so offsetY = 140 − 105 = 35.
					long deltaTime = System.currentTimeMillis() - startTime - delay;
					if(deltaTime  > 0){
						deltaTime = deltaTime > moveDuration ? moveDuration : deltaTime;
						offsetY = (int)(bitmap.getHeight() - bitmap.getWidth() - (bitmap.getHeight() - bitmap.getWidth()) * interpolator.getInterpolation((float)deltaTime / moveDuration));
						if(offsetY <= 0){
							offsetY = 0;
						}
					}
				}
			}else if(gestureType == 1){
				// Mirrors type 0: offsetY grows from 0 to the height minus the width and is
				// clamped there.
				if(offsetY < bitmap.getHeight() - bitmap.getWidth()){
					long deltaTime = System.currentTimeMillis() - startTime - delay;
					if(deltaTime > 0){
						deltaTime = deltaTime > moveDuration ? moveDuration : deltaTime;
						offsetY = (int)((bitmap.getHeight() - bitmap.getWidth()) * interpolator.getInterpolation((float)deltaTime / moveDuration));
						if(offsetY >= bitmap.getHeight() - bitmap.getWidth()){
							offsetY = bitmap.getHeight() - bitmap.getWidth();
						}
					}
				}
			}else if(gestureType == 2){
				// Horizontal version of type 0: offsetX shrinks from the width minus the height to
				// 0.
				if(offsetX > 0){
					long deltaTime = System.currentTimeMillis() - startTime - delay;
					if(deltaTime  > 0){
						deltaTime = deltaTime > moveDuration ? moveDuration : deltaTime;
						offsetX = (int)(bitmap.getWidth() - bitmap.getHeight() - (bitmap.getWidth() - bitmap.getHeight()) * interpolator.getInterpolation((float)deltaTime / moveDuration));
						if(offsetX <= 0){
							offsetX = 0;
						}
					}
				}
			}
		}
		// Runs every frame while running, including during the delay and after the motion ends.
		invalidate();
	}
	long startTime;
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's specs and needs a loaded bitmap.
		setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A view attached again loads the bitmap that detach recycled.
		if (bitmap == null) {
			// Without attrs, this keeps the current gestureType and puts the offsets and delay
			// back at their start values, while startTime keeps its first-draw time.
			readAttributes(null);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Recycling is safe only while nothing draws after this; attaching again loads it anew.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		super.onDetachedFromWindow();
	}
}
