/*
 * Updates the owning BrowserLayout when a page finishes loading: it records the finished URL in
 * currentUrl and copies the page title into the title bar, shortening long ones.
 */
package com.db.ta.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebClient extends WebViewClient
{
  final BrowserLayout browserLayout;

  WebClient(BrowserLayout paramBrowserLayout)
  {
    this.browserLayout = paramBrowserLayout;
  }

  @Override
  public void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    this.browserLayout.currentUrl = paramString;
    if ((this.browserLayout.webView != null) && (this.browserLayout.webView.getTitle() != null))
    {
      // long titles are cut to their first 7 characters
      if (this.browserLayout.webView.getTitle().length() >= 9)
        this.browserLayout.titleView.setText(this.browserLayout.webView.getTitle().substring(0, 7) + "...");
      else
        this.browserLayout.titleView.setText(this.browserLayout.webView.getTitle());
    }
  }
}
