/*
 * Overlay view that draws a set of particle emitters on top of its own content, used by RainView
 * for rain and snow. Emitters run only while the view is attached: attaching starts all of them,
 * detaching stops them, and addDrop starts a new one at once if the view is already attached.
 * setSpawnArea fixes a home spawn point and a horizontal spread. offsetDrops shifts every emitter
 * along with a dragged sprite, and resetDrops puts them back at the home point.
 */
package com.dravinex.zqWeather.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.dravinex.zqWeather.animation.particle.ParticleEmitter;
import com.dravinex.zqWeather.animation.particle.Redrawable;
import com.dravinex.zqWeather.animation.util.Vector2;

import java.util.HashSet;
import java.util.Set;

public class DropView extends View {
    protected Set<ParticleEmitter> drops;
    private float originX, originY;
    private float currentX, currentY, spread;
    private Redrawable dropListener = new DropInvalidator(this);

    public DropView(Context context) {
        super(context);
        initDrops();
    }

    public DropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrops();

    }

    public DropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrops();
    }

    private void initDrops() {
        drops = new HashSet<ParticleEmitter>();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startDrops();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopDrops();
    }

    public void addDrop(ParticleEmitter drop) {
        if (drop != null) {
            drop.reset();
            drop.setFrameDelay(16);
            drop.moveTo(currentX, currentY);
            drop.setSpread(new Vector2(spread, 0));
            // The set ignores an emitter already present, so the redraw listener is attached once,
            // though start is still called again.
            if (drops.add(drop)) {
                drop.setRedrawListener(dropListener);
            }
            // Drops come after the entry animation, when the view is already attached.
            if (isAttachedToWindow()) {
                drop.start();
            }
        }
    }

    void stopDrops() {
        for (ParticleEmitter drop : drops) {
            drop.stop();
        }
    }

    void startDrops() {
        for (ParticleEmitter drop : drops) {
            drop.start();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        for (ParticleEmitter drop : drops) {
            drop.draw(canvas);
        }
    }

    protected void offsetDrops(int offsetX, int offsetY) {
        // Offsets add to the current point, not to the origin, so each call is relative to the
        // previous one.
        currentX += offsetX;
        currentY += offsetY;
        for (ParticleEmitter drop : drops) {
            drop.moveTo(currentX, currentY);
        }
    }

    public void resetDrops() {
        currentX = originX;
        currentY = originY;
        for (ParticleEmitter drop : drops) {
            drop.moveTo(currentX, currentY);
        }
    }

    public void setSpawnArea(int left, int top, int width, int height) {
        // Integer arithmetic: left 100, top 50, width 300, height 200 give spawn (250, 210) and
        // spread 150*4/5 = 120; the new point and spread apply only to emitters added afterwards.
        currentX = width / 2 + left;
        originX = currentX;
        currentY = height * 4 / 5 + top;
        originY = currentY;
        spread = width / 2 * 4 / 5;
    }
}
