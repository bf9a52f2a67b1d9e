/*
 * Starts a native ad load by filling a shared AdUtils request with the context, handler, listener,
 * ad type 4 and the two ids. It then runs a permission check on API 23 and above, or starts a
 * ConfigRequest directly. Progress comes back as messages to NativeHandler, which reads this
 * object's package-visible fields and writes adInfo and nativeAd.
 */
package com.mg.nativ;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.mg.core.util.AdUtils;
import com.mg.comm.BaseAdView;
import com.mg.interf.MiiNativeListener;
import com.mg.request.ConfigRequest;
import com.mg.tracking.AdInfo;

public class MiiNativeAD extends BaseAdView {
	
	private Activity activity;
	Context context;
	MiiNativeListener listener;
	AdInfo adInfo;
	NativeAdView nativeAd = null;
	AdUtils adRequest = new AdUtils();
	private Handler handler = new NativeHandler(this);

	@Override
	public void recycle() {
		
		
	}
	
	public MiiNativeAD(Activity a, String aid, String sid, MiiNativeListener l) {
		
		try {
			
			context = a.getApplicationContext();
			listener = l;
			activity = a;	
			adRequest.context = context;
			adRequest.handler = handler;
			adRequest.listener = listener;
			adRequest.adType = 4;
			adRequest.appId = aid;
			adRequest.slotId = sid;
			if (Build.VERSION.SDK_INT >= 23) {
				
				checkPermissions(activity, handler);
			}
			else {
				
				new ConfigRequest(adRequest).start();
			}
		}
		catch(Exception e) {
			
			// Any exception during setup is reported as code 2001 instead of leaving the
			// constructor.
			listener.onMiiNoAD(2001);
			e.printStackTrace();
		}
	}
}
