/*
 * Drives a MiiSplashAD from request messages to a shown ad. Code 100 checks the stored strategy
 * and starts a config or ad request; 200 takes the AdInfo and shows display type 4 as HTML in a
 * WebView, or else hands the image URL to an ImageLoader given this same handler; 300 takes a
 * bitmap and builds the image view. Both show paths report event 0, tell the app, start the
 * countdown, bump a counter and wire the click view, while 500, 600 and 700 map to failure 1000, a
 * config retry and failure 3011.
 */
package com.mg.splash;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mg.core.report.AdEventLogger;
import com.mg.core.util.AdUtils;
import com.mg.comm.ImageLoader;
import com.mg.comm.StrategyResult;
import com.mg.request.AdRequest;
import com.mg.request.ConfigRequest;
import com.mg.tracking.AdInfo;

final class SplashHandler extends Handler{
	
	private MiiSplashAD splashAd;

	SplashHandler(MiiSplashAD sa) {
		
		splashAd = sa;
	}

	@Override
	public final void handleMessage(Message msg) {

		super.handleMessage(msg);
		switch (msg.what) {
			case 100:
				try {
					
					StrategyResult result = splashAd.getStrategy(splashAd.context, 2);
					// With no strategy stored, a ConfigRequest runs instead of an ad request.
					if (result == null) {
						
						new ConfigRequest(splashAd.adRequest).start();
					}
					else {
						
						int status = result.mode;
						int nt = result.choice;
						// Mode 1 stops with 3005; any other mode requests an ad.
						if (status == 1) {
							
							splashAd.listener.onMiiNoAD(3005);
						}
						else {
							
							new AdRequest(splashAd.adRequest).start();
						}
					}
				}
				catch (Exception e) {
				
					splashAd.listener.onMiiNoAD(3012); 
					e.printStackTrace();
				}
				break;
    		case 200:
				try {
					
					splashAd.adInfo = (AdInfo)msg.obj;
					if (splashAd.adInfo == null) {
						
						splashAd.listener.onMiiNoAD(3002);
						return;
					}
					AdInfo adInfo = splashAd.adInfo;
					int adEft = adInfo.getDisplayType();
					if (adEft == 4) {
						
			    		try {
			    			
							splashAd.webView = new WebView(splashAd.activity);
							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT , FrameLayout.LayoutParams.MATCH_PARENT);
							splashAd.webView.setLayoutParams(params);
							WebSettings webSettings = splashAd.webView.getSettings();  
							webSettings.setDefaultTextEncodingName("utf-8");
							webSettings.setJavaScriptEnabled(true);  
							webSettings.setDomStorageEnabled(true);     
							webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
							// Links in the page go through SplashWebViewClient, which counts them
							// as clicks.
							splashAd.webView.setWebViewClient(new SplashWebViewClient(splashAd, adInfo));
							splashAd.webView.loadDataWithBaseURL("", adInfo.getHtml(), "text/html", "utf-8", "");
							// The view is added to the container before the show event and
							// onMiiADPresent fire.
							splashAd.container.addView(splashAd.webView);
							AdEventLogger.reportEvent(adInfo, 0, splashAd.context);
							splashAd.listener.onMiiADPresent();
							splashAd.startCountdown();
							// The CONFIG preference fot counts shown splashes: a stored 3 becomes
							// 4, and a missing value starts from 0.
							int fot = (Integer)AdUtils.getPreference("CONFIG", splashAd.context, "fot", 0);
							AdUtils.putPreference("CONFIG", splashAd.context, "fot", fot + 1);
							// In the HTML case the click view acts as skip and tears the web view
							// down.
							splashAd.clickView.setOnClickListener(new SkipClickListener(splashAd));
			    		}
			    		catch(Exception e) {
			    			
			    			splashAd.listener.onMiiNoAD(3010);
			    			e.printStackTrace();
			    		}
					}
					else {
						
						try {
							
							String imageUrl = adInfo.getImageUrl();
							// Null, empty and the literal text null all count as no image and end
							// with 3011.
							if (imageUrl == null || imageUrl.equals("") || imageUrl.equals("null")) {
								
								splashAd.listener.onMiiNoAD(3011);
							}
							else {
								
								// The loader is given this handler; case 300 below is where a
								// Bitmap message is shown.
								new ImageLoader().load(splashAd.context, adInfo.getImageUrl(), splashAd.handler);
							}
						}
						catch (Exception e) {
							
							splashAd.listener.onMiiNoAD(3011);
							e.printStackTrace();
						}
					}
				}
				catch (Exception e) {
					
					splashAd.listener.onMiiNoAD(3002);
					e.printStackTrace();
				}
    			break;
    		case 300:
    			try {
    				
					Bitmap bm = (Bitmap)msg.obj;
					// A null bitmap ends the load with 3011.
					if (bm == null) {
						
						splashAd.listener.onMiiNoAD(3011);
						return;
					}
					try {
						
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT , FrameLayout.LayoutParams.MATCH_PARENT);
						splashAd.imageView = new ImageView(splashAd.activity);
						splashAd.imageView.setLayoutParams(params);
						splashAd.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						splashAd.container.addView(splashAd.imageView);
						TextView textView = MiiSplashAD.createAdLabel(splashAd.activity);
						String title = splashAd.adInfo.getTitle();
						if (title != null && !title.equals("")) {
							
							// A non-empty title gets a fixed ad suffix; otherwise the label is
							// added as createAdLabel returned it.
							textView.setText(title + "|广告");
						}
						splashAd.container.addView(textView);
						splashAd.imageView.setImageBitmap(bm);
						splashAd.listener.onMiiADPresent();
						AdEventLogger.reportEvent(splashAd.adInfo, 0, splashAd.context);
						splashAd.startCountdown();
						int fot = (Integer)AdUtils.getPreference("CONFIG", splashAd.context, "fot", 0);
						AdUtils.putPreference("CONFIG", splashAd.context, "fot", fot + 1);
						// Here the click view closes the ad and frees the bitmap; image clicks and
						// touches go to the splash click and touch listeners, which share the same
						// bitmap.
						splashAd.clickView.setOnClickListener(new CloseClickListener(splashAd, bm));
						splashAd.imageView.setOnClickListener(new SplashClickListener(splashAd, bm));
						splashAd.imageView.setOnTouchListener(new SplashTouchListener(splashAd));
					}
					catch(Exception e) {
						
						splashAd.listener.onMiiNoAD(3009);
						e.printStackTrace();
					}
    			}
    			catch(Exception e) {
    				
    				splashAd.listener.onMiiNoAD(3011);
    				e.printStackTrace();
    			}
    			break;
			case 600:
				new ConfigRequest(splashAd.adRequest).start();
				break;
			case 500:
				splashAd.listener.onMiiNoAD(1000);
				break;
			case 700:
				splashAd.listener.onMiiNoAD(3011);
				break;
			default:
				break;
		}
	}
}
