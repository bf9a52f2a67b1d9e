/*
 * Image-view base for animated sprites placed by margins in a RelativeLayout. setBounds fixes the
 * size and home corner, setPosition moves the view by rewriting margins, and addAnimation with
 * playAnimationSet build and play one entry set. A state field (idle, moving, bounce, flipping) is
 * set by playAnimationSet and by subclasses. The end of any animation this view listens to returns
 * the state to idle, but only the end of the entry set calls the onSetFinished hook.
 */
package com.dravinex.zqWeather.animation;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class BaseAniView extends ImageView implements Animation.AnimationListener {
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_MOVING = 1;
    protected static final int STATE_BOUNCE = 2;
    protected static final int STATE_FLIPPING = 3;
    protected DisplayMetrics metrics;
    protected Context context;
    protected int width, height;

    protected int state = STATE_IDLE;
    protected AnimationSet animSet = null;

    /**
     * Left-top corner of the sprite
     */
    protected Point origin = new Point(), position = new Point();

    public BaseAniView(Context context) {
        this(context, null);
    }

    public BaseAniView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAniView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        metrics = getResources().getDisplayMetrics();
    }

    public void setResourceId(int resId) {
        setImageResource(resId);
    }

    public void setBounds(int left, int top, int width, int height) {
        this.width = width;
        this.height = height;
        setScaleType(ScaleType.FIT_XY);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = width;
        params.height = height;
        origin.x = params.leftMargin = left;
        origin.y = params.topMargin = top;
        // Negative right and bottom margins equal to the size let the view keep its full width and
        // height when placed near or past the parent's right or bottom edge.
        params.rightMargin = -width;
        params.bottomMargin = -height;
        setLayoutParams(params);
        position.x = origin.x;
        position.y = origin.y;
    }

    protected void setPosition(int x, int y) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.leftMargin = x;
        lp.topMargin = y;
        // The far-side margins go negative by the overflow only when the sprite passes the screen
        // edge; e.g. screen width 1080, x 1000 and width 200 give rightMargin -120, otherwise 0.
        if (metrics.widthPixels < x + width) {
            lp.rightMargin = metrics.widthPixels - (x + width);
        } else {
            lp.rightMargin = 0;
        }
        if (metrics.heightPixels < y + height) {
            lp.bottomMargin = metrics.heightPixels - (y + height);
        } else {
            lp.bottomMargin = 0;
        }
        setLayoutParams(lp);
    }

    public void addAnimation(Animation anim) {
        if (animSet == null) {
            animSet = new AnimationSet(false);
        }
        animSet.addAnimation(anim);
        // The set, not each child, reports to this view, so onAnimationEnd sees animSet when the
        // whole set finishes.
        animSet.setAnimationListener(this);
    }

    public void playAnimationSet() {
        if (animSet != null) {
            // Nothing plays until addAnimation has been called at least once.
            state = STATE_MOVING;
            startAnimation(animSet);
        }
    }

    protected void onSetFinished() {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        state = STATE_IDLE;
        if (animation == animSet) {
            onSetFinished();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
