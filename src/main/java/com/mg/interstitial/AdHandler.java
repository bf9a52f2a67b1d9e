/*
 * Runs the ad's steps on the handler's looper thread as messages arrive: 100 asks for an ad, 200
 * delivers ad data, 300 delivers a Bitmap and 600 fetches config again, while 500 and 700 only
 * report a failure code to the listener.
 */
package com.mg.interstitial;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.mg.comm.ImageLoader;
import com.mg.tracking.AdInfo;
import com.mg.request.ConfigRequest;

final class AdHandler extends Handler
{
  private MiiFixedInterstitialAD ad;

  AdHandler(MiiFixedInterstitialAD ad)
  {
    this.ad = ad;
  }

  @Override
  public final void handleMessage(Message message) { super.handleMessage(message);
    switch (message.what) {
    case 100:
      this.ad.requestAd();
      break;

    case 200:
      try {
        this.ad.adInfo = ((AdInfo)message.obj);

        // A null AdInfo reports 3002; display type 4 is shown as H5 with no image, and any other
        // type needs its image loaded first.
        if (this.ad.adInfo == null)
          this.ad.listener.onMiiNoAD(3002);
        else if (this.ad.adInfo.getDisplayType() == 4)
          this.ad.showAd(null, this.ad.adInfo.getHtml());
        else
          try {
            // The URL must be non-null, non-empty and not the text "null"; the loader is given
            // ad.handler, so its result comes back to this same handler.
            if ((this.ad.adInfo.getImageUrl() != null) && (!this.ad.adInfo.getImageUrl().equals("")) && (!this.ad.adInfo.getImageUrl().equals("null")))
              new ImageLoader().load(this.ad.context, this.ad.adInfo.getImageUrl(), this.ad.handler);
            else
              this.ad.listener.onMiiNoAD(3011);
          } catch (Exception e) {
            this.ad.listener.onMiiNoAD(3011);
            e.printStackTrace();
          }
      }
      catch (Exception e)
      {
        // Reached when message.obj is not an AdInfo or a step outside the inner try throws.
        this.ad.listener.onMiiNoAD(3002);
        e.printStackTrace();
      }
      break;
    case 300:
      try {
        Bitmap bitmap = (Bitmap)message.obj;
        if (bitmap != null)
          this.ad.showAd(bitmap, null);
        else
          this.ad.listener.onMiiNoAD(3011);
      }
      catch (Exception e)
      {
        this.ad.listener.onMiiNoAD(3011);
        e.printStackTrace();
      }
      break;

    case 600:
      new ConfigRequest(this.ad.adRequest).start();
      break;
    case 500:
      this.ad.listener.onMiiNoAD(1000);
      break;
    case 700:
      this.ad.listener.onMiiNoAD(3011);
      break;
    }
  }
}
