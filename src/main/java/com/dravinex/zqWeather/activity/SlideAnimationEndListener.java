/*
 * After the slide-out ends, prepares a 500 ms fade-in for the adLayout inside the click listener's
 * view and asks the activity to show the share dialog.
 */
package com.dravinex.zqWeather.activity;

import android.app.Dialog;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;
import com.dravinex.zqWeather.R;

/**
 * 滑出动画结束之后的处理
 */
class SlideAnimationEndListener extends SimpleAnimationListener {

    final SlideAnimationClickListener clickListener;

    SlideAnimationEndListener(
            SlideAnimationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
        alpha.setDuration(500);
        // 有分享窗口时，等窗口关闭后再淡入
        Dialog shareDialog = clickListener.activity.showShareDialog();
        // With a dialog, isBusy stays true until dismissal, so further clicks are ignored while it
        // is open; setOnDismissListener replaces any dismiss listener already set on it.
        if (shareDialog != null) {
            shareDialog
                    .setOnDismissListener(new DialogDismissListener(this,
                            alpha));
        } else {
            View anchorLayout = clickListener.view
                    .findViewById(R.id.adLayout);
            anchorLayout.startAnimation(alpha);
            clickListener.activity.isBusy = false;
        }
    }

}
