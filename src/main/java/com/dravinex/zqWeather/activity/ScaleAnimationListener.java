/*
 * When MainClickListener's shrink animation ends, takes the entry in FlowerItem.FLOWER_ICONS_C for
 * the current flower type. It passes that entry, the value 1 and the flower image's top edge to
 * showFloatText. The flower type indexes the array directly, so it must lie within the array's
 * bounds.
 */
package com.dravinex.zqWeather.activity;

import android.view.animation.Animation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;
import com.dravinex.zqWeather.growUp.FlowerItem;

class ScaleAnimationListener extends SimpleAnimationListener {
    final MainClickListener clickListener;

    ScaleAnimationListener(MainClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        int iconIndex = FlowerItem.FLOWER_ICONS_C[clickListener.activity.growUpManager.getFlowerType()];
        clickListener.activity.showFloatText(iconIndex, 1, clickListener.activity.flowerImage.getTop());
    }
}
