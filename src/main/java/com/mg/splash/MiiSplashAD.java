/*
 * Holds the state of one splash ad and starts its load with a shared AdUtils request of type 2,
 * through a permission check on API 23 and above or a direct ConfigRequest. SplashHandler receives
 * the messages, builds the web or image view into the container and calls startCountdown; the
 * listener classes read the timer, views and ad info from these package-visible fields.
 */
package com.mg.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mg.core.util.AdUtils;
import com.mg.comm.BaseAdView;
import com.mg.interf.MiiSplashADListener;
import com.mg.request.ConfigRequest;
import com.mg.tracking.AdConfig;
import com.mg.tracking.AdInfo;

public class MiiSplashAD extends BaseAdView {

	Activity activity;
	Context context;
	ViewGroup container;
	View clickView;
	WebView webView;
	ImageView imageView;
	AdInfo adInfo;
	MiiSplashADListener listener;
	AdUtils adRequest = new AdUtils();
	Handler handler = new SplashHandler(this);
	CountDownTimer countDownTimer;

	public MiiSplashAD(Activity a, ViewGroup jc, View cv, String aid, String sid, MiiSplashADListener l) {
		
		try{
			
			activity = a;
			context = a.getApplicationContext();
			container = jc;
			clickView = cv;
			listener = l;
			// Without a container and a close view there is nowhere to show the ad, so it fails
			// with 2000 and sends no request.
			if (activity == null || container == null || clickView == null) {
				
				listener.onMiiNoAD(2000);
			}
			else {
				
				adRequest.context = context;
				adRequest.handler = handler;
				adRequest.listener = listener;
				adRequest.adType = 2;
				adRequest.appId = aid;
				adRequest.slotId = sid;
				if (Build.VERSION.SDK_INT >= 23) {
					
					checkPermissions(activity, handler);
				}
				else {
					
					new ConfigRequest(adRequest).start();
				}
			}
		}
		catch (Exception e) {
			
			listener.onMiiNoAD(2001);
			e.printStackTrace();
		}
	}
	
	final void startCountdown(){
		
		try{
			
			if (config == null) {
				
				// Falls back to the config cached under mConf when the inherited field is unset;
				// if none is found the next line throws and the load ends with 3008.
				config = (AdConfig)AdUtils.getCache(context,"mConf");
			}
			long tt = config.getDuration();
			// The timer runs one second longer than the configured duration: a duration of 5 gives
			// 6000 ms, ticking every 1000 ms.
			countDownTimer =new SplashCountDownTimer(this, (tt + 1) * 1000, 1000);
			countDownTimer.start();
		}
		catch(Exception e){
			
			listener.onMiiNoAD(3008); 
			e.printStackTrace();
		}
	}
	
	//销毁对象
	@Override
	public void recycle() {
		
		if (activity != null) {
			
			activity.finish();
		}
	}
}
