/*
 * Removes the given label from the activity's floatLayer when its animation ends, so each animated
 * floating label is discarded afterward instead of staying in the layer.
 */
package com.dravinex.zqWeather.activity;

import android.view.animation.Animation;
import android.widget.TextView;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;

class RemoveViewAnimationListener extends SimpleAnimationListener {

	final MainActivity activity;
	final TextView label;

	RemoveViewAnimationListener(MainActivity activity, TextView label) {
		this.activity = activity;
		this.label = label;
    }
    
    @Override
    public void onAnimationEnd(Animation anim) {
        activity.floatLayer.removeView(label);
    }
}
