/*
 * Maps progress t to sin(2πt), so 0.25 gives 1, 0.75 gives -1 and both ends give 0, letting a
 * translation swing out, back and past.
 */
package com.dravinex.zqWeather.animation;

import android.view.animation.Interpolator;

class SineInterpolator implements Interpolator {
    final AnimView view;

    SineInterpolator(final AnimView view) {
        this.view = view;
    }

    @Override
    public float getInterpolation( float input ) {
        return (float) Math.sin((float) Math.PI * 2 * input);
    }
}
