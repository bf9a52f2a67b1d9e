/*
 * Handles a click on the interstitial image: it frees the screen orientation, fires the clicked
 * and dismissed callbacks, hands a clone of the ad data to AdClickReporter, recycles the bitmap
 * and closes the dialog.
 */
package com.mg.interstitial;

import android.graphics.Bitmap;
import android.view.View;

import com.mg.comm.AdClickReporter;
import com.mg.tracking.AdInfo;

final class AdClickListener
  implements View.OnClickListener
{
  private MiiFixedInterstitialAD ad;
  private Bitmap bitmap;

  AdClickListener(MiiFixedInterstitialAD ad, Bitmap bitmap)
  {
    this.ad = ad;
    this.bitmap = bitmap;
  }

  @Override
  public final void onClick(View view) {
    try {
      AdInfo clickedInfo;
      this.ad.activity.setRequestedOrientation(-1);
      this.ad.listener.onMiiADClicked();
      this.ad.listener.onMiiADDismissed();

      // A clone is reported rather than the shared adInfo, which AdTouchListener keeps writing
      // touch coordinates into.
      clickedInfo = (AdInfo)this.ad.adInfo.clone();

      new AdClickReporter(this.ad.context).handleClick(clickedInfo);
      if (this.bitmap != null) {
        this.bitmap.recycle();
      }

      if (this.ad.dialog != null)
        this.ad.dialog.dismiss(); } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
