/*
 * Closes the interstitial when the X is tapped: it frees the orientation, recycles the bitmap,
 * tears down any WebView and dismisses the dialog, then tells the listener.
 */
package com.mg.interstitial;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

final class CloseClickListener
  implements View.OnClickListener
{
  private MiiFixedInterstitialAD ad;
  private Bitmap bitmap;

  CloseClickListener(MiiFixedInterstitialAD ad, Bitmap bitmap)
  {
    this.ad = ad;
    this.bitmap = bitmap;
  }

  @Override
  public final void onClick(View view) {
    try {
      this.ad.activity.setRequestedOrientation(-1);

      if (this.bitmap != null) {
        this.bitmap.recycle();
      }

      if (this.ad.webView != null) {
        // The WebView is detached from its parent before it is destroyed.
        ViewParent parent = this.ad.webView.getParent();
        if (parent != null) {
          ((ViewGroup)parent).removeView(this.ad.webView);
        }
        this.ad.webView.stopLoading();
        this.ad.webView.getSettings().setJavaScriptEnabled(false);
        this.ad.webView.clearHistory();
        this.ad.webView.clearView();
        this.ad.webView.removeAllViews();
        // Destroy has its own try, so a failure there still lets the dialog be dismissed.
        try {
          this.ad.webView.destroy();
        }
        catch (Exception e) {
          e.printStackTrace();
        }

      }

      if (this.ad.dialog != null) {
        this.ad.dialog.dismiss();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    // Kept outside the try, so the dismissed callback fires even if teardown throws.
    this.ad.listener.onMiiADDismissed();
  }
}
