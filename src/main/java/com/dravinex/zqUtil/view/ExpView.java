/*
 * Draws a progress ring over the image. Only while the state is running does it stroke a thin full
 * circle and a thicker arc from the top, with the sweep set from GrowthSystem's progress ratio.
 * reset stores the sweep and goes idle, which draws only the image. start stores the sweep,
 * switches to running, starts ExpToggleTask and redraws. The stroke alpha comes from the
 * package-visible alpha field and the arc colour from highlighted; neither field is changed in
 * this class.
 */
package com.dravinex.zqUtil.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.growUp.GrowthSystem;

public class ExpView extends ImageView {

    private DisplayMetrics metrics;
	private ExpToggleTask animator;
	private Paint paint = new Paint();
	/**
	 * Bound to the thread that constructs the view. tickRunnable is an ExpAnimationTask and is not
	 * posted anywhere in this class.
	 */
	Handler handler = new Handler();
	Runnable tickRunnable = new ExpAnimationTask(this);
	public static int STATE_IDLE = 0;
	public static int STATE_RUNNING = 1;
	private float radius = 18f;
	private float padding = 6f;
	/**
	 * Degrees, set to 360 times the progress ratio, so a ratio of 0.25 gives 90°.
	 */
	private float sweepAngle = 90f;
	private RectF arcBounds;
	private int state = STATE_IDLE;

	/**
	 * Constructs a ExpView
	 * @param context
	 * @param attrs
	 */
	public ExpView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Constructs a ExpView
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public ExpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Constructs a ExpView
	 * @param context
	 */
	public ExpView(Context context) {
		this(context, null);
	}
	
	private void init() {
		animator = new ExpToggleTask(this);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setTextSize(30f);
		metrics = App.getDisplayMetrics2();
		
		// Converts the dp defaults to pixels once. At density 2, padding is 12 and radius 36, so
		// the arc bounds run from 12 to 84.
		padding *= metrics.density;
		radius *= metrics.density;
		arcBounds = new RectF(
				padding,
				padding, 
				padding + radius * 2, 
				padding + radius * 2);
	}
	
	/**
	 * Starts at 0, which draws both strokes fully transparent until something raises it. Values
	 * above 255 are clamped when drawn.
	 */
	int alpha = 0;
	int duration = 4000;
	boolean highlighted = true;
	boolean finished = false;
	boolean paused = false;
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(state != STATE_RUNNING){
			return;
		}
		
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		paint.setAlpha(alpha > 255? 255 : alpha);
		canvas.drawCircle(padding + radius, padding + radius, radius, paint);

		if(highlighted){
			paint.setColor(Color.YELLOW);
		}else{
			paint.setColor(Color.WHITE);
		}
		paint.setStrokeWidth(6);
		paint.setAlpha(alpha > 255? 255 : alpha);

		// -90 starts the arc at the top, and a positive sweep runs clockwise. 360 or more draws a
		// full circle, and 0 or less draws no arc.
		if(sweepAngle >= 360){
			canvas.drawArc(arcBounds, -90, 360, false, paint);
		}else if(sweepAngle > 0){
			canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Recomputed from the width only, so a view wider than tall still gets a circle sized by
		// its width. A width of 100 px with padding 12 gives radius 38 and bounds from 12 to 88.
		radius = (float)w / 2f - padding;
		arcBounds = new RectF(
				padding,
				padding, 
				w -  padding, 
				w - padding);
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	public void reset() {
		this.sweepAngle = 360f * GrowthSystem.getInstance().getProgressRatio();
		state = STATE_IDLE;
		invalidate();
	}

	public void start() {
		this.sweepAngle = 360f * GrowthSystem.getInstance().getProgressRatio();
		state = STATE_RUNNING;
		animator.start();
		invalidate();
	}
	

}
