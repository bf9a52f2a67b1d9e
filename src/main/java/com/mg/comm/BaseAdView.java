/*
 * Gives concrete ad views shared helpers: a rounded division, a small corner label reading 广告,
 * locking the activity to its current orientation, reading the cached configuration under "mConf",
 * picking a display strategy from it, and checking three runtime permissions. The permission
 * outcome reaches the caller only through its Handler, as message 600 when all are granted and 500
 * otherwise.
 */
package com.mg.comm;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mg.core.util.AdUtils;
import com.mg.permission.PermissionUtil;
import com.mg.tracking.AdConfig;

import java.math.BigDecimal;

public abstract class BaseAdView {
	
	/**
	 * Filled from the cache entry "mConf". getConfig fills it only while it is null, but
	 * getStrategy replaces it on every call.
	 */
	protected AdConfig config;
	
    /**
     * Goes through Double.toString so that BigDecimal holds the short decimal form, not the exact
     * binary value. The quotient is rounded half-up to one decimal place: 10 / 3 gives 3.3 and 1 /
     * 4 gives 0.3. A zero divisor throws ArithmeticException.
     */
    public static double divideRatio(double data1, double data2, 
    		int scale) {
        BigDecimal bigData1 = new BigDecimal(Double.toString(data1));
        BigDecimal bigData2 = new BigDecimal(Double.toString(data2));
        
        return bigData1.divide(bigData2, 1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static TextView createAdLabel(Activity activity) {
		TextView adv = new TextView(activity);
		adv.setText("广告");
		adv.setTextSize(10);
		adv.setPadding(5, 3, 5, 3);
		adv.setBackgroundColor(Color.argb(10, 41, 36, 33));
		adv.setGravity(Gravity.CENTER);
		adv.setTextColor(Color.WHITE);
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		adv.setLayoutParams(lp);
		
		return adv;
	}

    public static boolean applyOrientation(Activity activity) {
		boolean isPortrait = true;
		
		try {
			// Configuration reports 1 for portrait and 2 for landscape. Any other value leaves the
			// requested orientation untouched, and the method returns true.
			int ori = activity.getResources().getConfiguration().orientation;
			
			if (ori == 1) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (ori == 2) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				isPortrait = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return isPortrait;
	}
    
    protected final AdConfig getConfig(Context context) {
    	// Reads the cache only while the field is null, so after one successful read, later cache
    	// changes show up here only if getStrategy has refreshed the field.
    	if (this.config == null) {
    		this.config = (AdConfig) AdUtils.getCache(context, "mConf");
    	}
    	
    	return this.config;
    }
	
    public final StrategyResult getStrategy(Context context, int type) {
		StrategyResult sr = new StrategyResult(this);
		
		try {
			config = (AdConfig) AdUtils.getCache(context, "mConf");
			
			if (config == null) {
				sr = null;
				
				return sr;
			}
			
			int strategyA = 0;
			int strategyB = 0;
			
			if (type == 1) {
				strategyA = config.getPrimaryA();
				strategyB = config.getPrimaryB();
			} else if (type == 2) {
				strategyA = config.getSecondaryA();
				strategyB = config.getSecondaryB();
			} else if (type == 3) {
				strategyA = config.getTertiaryA();
				strategyB = config.getTertiaryB();
			} else {
				strategyA = config.getDefaultA();
				strategyB = config.getDefaultB();
			}
			
			// The mode depends on the sum of the pair. A sum of 0 gives mode 1 with choice left at
			// 0, exactly 100 gives a weighted random pick, and above 100 picks the larger value;
			// sums from 1 to 99 leave both at 0.
			if ((strategyA + strategyB) == 0) {
				sr.mode = 1;
			} else if ((strategyA + strategyB) == 100) {
				sr.mode = 2;
				
				// weighted random pick: strategyA is the percentage for choice 1
				if ((int) (Math.random() * 100 + 1) <= strategyA) {
					// The roll runs from 1 to 100 inclusive, so with strategyA = 30, rolls 1 to 30
					// give choice 1, which is about 30% of calls.
					sr.choice = 1;
				} else {
					sr.choice = 2;
				}
			} else if ((strategyA + strategyB) > 100) {
				sr.mode = 3;
				
				// Ties go to choice 2: A = 60, B = 60 gives mode 3 with choice 2, while A = 70, B
				// = 50 gives choice 1.
				if (strategyA > strategyB) {
					sr.choice = 1;
				} else {
					sr.choice = 2;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return sr;
	}
    
	public final void checkPermissions(Activity activity, Handler handler) {
		try {
			if (ImageLoader.checkPermission(activity.getApplicationContext(), 
					"android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED 
					|| ImageLoader.checkPermission(activity.getApplicationContext(), 
							"android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED 
							|| ImageLoader.checkPermission(activity.getApplicationContext(), 
									"android.permission.WRITE_EXTERNAL_STORAGE") 
									!= PackageManager.PERMISSION_GRANTED) {
				String[] permissions = new String[]{
						"android.permission.READ_PHONE_STATE",
						"android.permission.ACCESS_COARSE_LOCATION",
						"android.permission.WRITE_EXTERNAL_STORAGE"};
				PermissionUtil.requestPermissions(activity, permissions, 123);
				// Handler() binds to the calling thread's Looper, so this must run on a thread
				// that has one. After 5000 ms, PermissionCheckTask rechecks and sends 600 or 500.
				new android.os.Handler().postDelayed(
						new PermissionCheckTask(this, activity, handler), 5000);
			} else {
				handler.sendEmptyMessage(600);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(500);
			e.printStackTrace();
		}
	}
	
    public abstract void recycle();
}
