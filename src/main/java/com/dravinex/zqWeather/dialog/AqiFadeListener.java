/*
 * Fades the AQI dialog's share icon in over 200 ms once the gauge animation reports that it has
 * ended.
 */
package com.dravinex.zqWeather.dialog;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.dravinex.zqUtil.view.AqiAnimationListener;

class AqiFadeListener implements AqiAnimationListener {
    final AqiDetailDialog dialog;
    
    AqiFadeListener(final AqiDetailDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onAnimationEnd() {
      this.dialog.shareView.setVisibility(View.VISIBLE);
      AlphaAnimation aa = new AlphaAnimation( 0.0f, 1.0f );
      aa.setDuration(200);
      this.dialog.shareView.startAnimation(aa);
    }
}
