/*
 * Turns request messages for a MiiNativeAD into next steps or listener callbacks, keyed on
 * msg.what: 100 checks the stored strategy, 200 delivers an AdInfo, 600 starts the config request
 * again and 500 reports code 1000; other codes are ignored.
 */
package com.mg.nativ;

import android.os.Handler;
import android.os.Message;

import com.mg.comm.StrategyResult;
import com.mg.request.AdRequest;
import com.mg.request.ConfigRequest;
import com.mg.tracking.AdInfo;

final class NativeHandler extends Handler{
	
	private MiiNativeAD miiNativeAd;
	
	 NativeHandler(MiiNativeAD ad) {
		
		miiNativeAd = ad;
	}
	
	@Override
	public final void handleMessage(Message msg){
		
		super.handleMessage(msg);
		switch (msg.what) {
			case 100:
				try {
					
					StrategyResult result = miiNativeAd.getStrategy(miiNativeAd.context, 4);
					// With no strategy stored, a ConfigRequest runs instead of an ad request.
					if (result == null) {
						
						new ConfigRequest(miiNativeAd.adRequest).start();
					}
					else {
						
						int status = result.mode;
						// Mode 1 ends the load with code 3005; any other mode goes on to request
						// an ad.
						if(status == 1) {
							
							miiNativeAd.listener.onMiiNoAD(3005);
						}
						else {
							
							new AdRequest(miiNativeAd.adRequest).start();
						}
					}
				}
				catch(Exception e){
					
					miiNativeAd.listener.onMiiNoAD(3012); 
					e.printStackTrace();
				}
				break;
			case 200:
				try{
					
					miiNativeAd.adInfo = (AdInfo)msg.obj;
					if(miiNativeAd.adInfo == null) {
						
						miiNativeAd.listener.onMiiNoAD(3006);
						return;
					}	
					// The view is created and given the ad info before onADLoaded, so the app
					// receives a view that already holds its ad.
					miiNativeAd.nativeAd = new NativeAdView();
					miiNativeAd.nativeAd.setAdInfo(miiNativeAd.adInfo);
					miiNativeAd.listener.onADLoaded(miiNativeAd.nativeAd);
				}
				catch(Exception e) {
					
					miiNativeAd.listener.onMiiNoAD(3002);
					e.printStackTrace();
				}
				break;
			case 600:
				new ConfigRequest(miiNativeAd.adRequest).start();
				break;
			case 500:
				miiNativeAd.listener.onMiiNoAD(1000);
				break;
			default:
				break;
		}
	}
}
