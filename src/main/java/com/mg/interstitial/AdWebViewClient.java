/*
 * Turns each link the H5 ad navigates to into a click: the URL is opened in another app through
 * ACTION_VIEW, the click is logged, and the WebView itself never loads it.
 */
package com.mg.interstitial;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mg.core.report.AdEventLogger;

final class AdWebViewClient extends WebViewClient
{
  private MiiFixedInterstitialAD ad;

  AdWebViewClient(MiiFixedInterstitialAD ad)
  {
    this.ad = ad;
  }

  @Override
  public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // Any SSL error cancels the load instead of continuing it.
    handler.cancel();
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    this.ad.listener.onMiiADClicked();
    view.stopLoading();
    try {
      view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    } catch (ActivityNotFoundException e) {
      // No installed app handles this link; nothing is opened.
    }
    AdEventLogger.reportEvent(this.ad.adInfo, 1, this.ad.context);
    // True tells the WebView not to load the URL itself.
    return true;
  }
}
