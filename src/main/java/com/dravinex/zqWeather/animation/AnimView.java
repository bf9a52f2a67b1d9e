/*
 * Draggable sprite that idles with a small looping drift and can spring back to its home spot. In
 * the idle state a touch drags the view by rewriting its layout margins through setPosition, and
 * the release calls the click listener. animateBack plays an overshoot translation back to origin.
 * The drift set restarts when BaseAniView's entry set ends or when the return animation ends. For
 * a RainView, the drop emitters are shifted and reset along with the sprite.
 */
package com.dravinex.zqWeather.animation;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.EventTracker;

import java.util.Random;

public class AnimView extends BaseAniView {

    private Point touchDown = new Point();
    private Point dragDelta = new Point();
    private TranslateAnimation returnAnimation = null;
    private TranslateAnimation loopAnimation = null;
    private AnimationSet animationSet;
    private Random random;
    float downRawX;
    float downRawY;
    boolean dragging = false;
    private ViewClickListener listener;

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimations();
    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    private void initAnimations() {
        random = new Random();
        // Offsets are random per instance: x is 5 to 7 dp and y 3 to 5 dp, each with a random
        // sign; at density 2.0, x is one of ±10, ±12 or ±14 pixels.
        float dx = (random.nextInt(3) + 5) * metrics.density;
        dx = random.nextInt(2) == 0 ? -dx : dx;
        float dy = (random.nextInt(3) + 3) * metrics.density;
        dy = random.nextInt(2) == 0 ? -dy : dy;

        // Passing false keeps each child's own interpolator, so x moves linearly while y follows
        // the sine curve.
        animationSet = new AnimationSet(false);
        TranslateAnimation xAnimation = new TranslateAnimation(0, dx, 0, 0);
        xAnimation.setDuration(3000);
        xAnimation.setRepeatCount(Animation.INFINITE);
        xAnimation.setRepeatMode(Animation.REVERSE);
        xAnimation.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(xAnimation);

        TranslateAnimation yAnimation = new TranslateAnimation(0, 0, 0, dy);
        yAnimation.setDuration(6000);
        yAnimation.setRepeatCount(Animation.INFINITE);
        // RESTART suffices for y because the sine interpolator returns to 0 at the end of each
        // 6-second cycle after reaching +dy and -dy.
        yAnimation.setRepeatMode(Animation.RESTART);
        yAnimation.setInterpolator(new SineInterpolator(this));
        animationSet.addAnimation(yAnimation);
    }

    protected void startAnimationSet() {
        startAnimation(animationSet);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are acted on only while idle, but true is returned in every state, so the view
        // consumes all events even during an animation.
        if (state == STATE_IDLE) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    touchDown.x = (int) event.getX();
                    touchDown.y = (int) event.getY();
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    dragging = true;
                    // getX is relative to the view, which earlier moves have already shifted under
                    // the finger, so the delta is the motion since the last event: pressing at
                    // local x 40 and reporting local x 46 shifts the view 6 pixels right.
                    dragDelta.x = (int) event.getX() - touchDown.x;
                    dragDelta.y = (int) event.getY() - touchDown.y;

                    moveBy(dragDelta.x, dragDelta.y);
                    break;
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    
                    // The listener is called on every release, dragged or not; the move check only
                    // decides whether the event is tracked.
                    if (hasMoved()) {
                    	EventTracker.trackEvent11(context);
                        if(!AppSettings.getInstance().isGuideChangeMoon()){
                        	if(!(this instanceof MainAniView)){
                        		
                        	}
                        }
                    }
                    if (listener != null) {
                        listener.onViewClick(this);
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    private void moveBy(int dx, int dy) {
        position.x = getLeft() + dx;
        position.y = getTop() + dy;

        setPosition(position.x, position.y);
        if ((this instanceof RainView)) {
            RainView rain = (RainView) this;
            if (rain.getDropView() != null) {
                rain.getDropView().offsetDrops(dx, dy);
            }
        }
    }

    private boolean hasMoved() {

        return !origin.equals(position);
    }

    public void animateBack() {
        if (hasMoved() && state == STATE_IDLE) {
            // The translation runs from the current spot by origin minus position, e.g. position
            // (300, 500) and origin (250, 480) animate by (-50, -20); the margins stay at position
            // until the animation ends.
            returnAnimation = new TranslateAnimation(0, origin.x - position.x, 0, origin.y
                    - position.y);
            returnAnimation.setDuration(500);
            returnAnimation.setFillAfter(true);
            returnAnimation.setInterpolator(new OvershootInterpolator());
            returnAnimation.setAnimationListener(this);
            this.clearAnimation();
            startAnimation(returnAnimation);
            // STATE_BOUNCE blocks touch handling and repeated calls until BaseAniView's
            // onAnimationEnd sets the state back to idle.
            state = STATE_BOUNCE;
            if ((this instanceof RainView)) {
                RainView rain = (RainView) this;
                if (rain.getDropView() != null) {
                    rain.getDropView().resetDrops();
                }
            }
        }
    }

    @Override
    protected void onSetFinished() {
        super.onSetFinished();
        startAnimationSet();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == loopAnimation) {
            animation.setStartOffset(0);
        }
        super.onAnimationRepeat(animation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == returnAnimation) {
            // The margins are moved to origin to match where the filled-after translation left the
            // image, then the drift restarts; super afterwards sets the state to idle.
            position.x = origin.x;
            position.y = origin.y;
            setPosition(position.x, position.y);
            startAnimationSet();
        } else if (animation == loopAnimation) {
            startAnimationSet();
        }
        super.onAnimationEnd(animation);
    }

}
