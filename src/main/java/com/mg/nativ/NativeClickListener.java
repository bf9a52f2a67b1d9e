/*
 * Click handler for a native ad view: it tells the app's click listener first, then reports the
 * click through AdClickReporter with a clone of the view's ad info, which NativeTouchListener has
 * filled with touch coordinates.
 */
package com.mg.nativ;

import android.app.Activity;
import android.view.View;

import com.mg.comm.AdClickReporter;
import com.mg.interf.MiiCpClickListener;
import com.mg.tracking.AdInfo;

final class NativeClickListener implements View.OnClickListener{
	
	private Activity activity;
	private NativeAdView nativeAd;
	private MiiCpClickListener listener;

	NativeClickListener(NativeAdView na, MiiCpClickListener l, Activity a) {
		
		nativeAd = na;
		listener = l;
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		
		try {
			
			listener.click();
			AdInfo adInfo = (AdInfo)(nativeAd.adInfo.clone());
			new AdClickReporter(activity.getApplicationContext()).handleClick(adInfo);
		}
		catch(Exception e) {
			
			e.printStackTrace();
		}
	}
}
