/*
 * Records where the finger went down and up on the image into the shared adInfo and tells the
 * listener of every touch event.
 */
package com.mg.interstitial;

import android.view.MotionEvent;
import android.view.View;

final class AdTouchListener
  implements View.OnTouchListener
{
  private MiiFixedInterstitialAD ad;

  AdTouchListener(MiiFixedInterstitialAD ad)
  {
    this.ad = ad;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
    case 0:
      this.ad.adInfo.setDownX(String.valueOf(event.getX()));
      this.ad.adInfo.setDownY(String.valueOf(event.getY()));
      break;
    case 1:
      this.ad.adInfo.setUpX(String.valueOf(event.getX()));
      this.ad.adInfo.setUpY(String.valueOf(event.getY()));
    }

    this.ad.listener.onMiiADTouched();
    // Returning false leaves the event unconsumed, so the image's click listener still fires.
    return false;
  }
}
