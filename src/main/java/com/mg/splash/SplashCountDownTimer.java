/*
 * Countdown for a shown splash that sends the app the remaining time each tick, rounded down to
 * whole seconds, and reports dismissal when it runs out.
 */
package com.mg.splash;

import android.os.CountDownTimer;

final class SplashCountDownTimer extends CountDownTimer {
	
	private MiiSplashAD splashAd;
	
	SplashCountDownTimer(MiiSplashAD sa, long millisInFuture, long countDownInterval){
		
		super(millisInFuture, 1000);
		splashAd = sa;
	}
	
	@Override
	public final void onFinish(){
		
		splashAd.listener.onMiiADDismissed();
	}
	
	@Override
	public final void onTick(long millisUntilFinished){
		
		// Integer division already drops the fraction: 4350 ms left gives 4, then 4000.
		long num = (long)(Math.floor(millisUntilFinished/1000) * 1000);
		splashAd.listener.onMiiADTick(num);
	}
}
