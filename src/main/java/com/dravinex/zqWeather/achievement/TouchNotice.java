/*
 * Shows an achievement notice as a system overlay across the top of the screen from a started
 * Service. onCreate, or onStart if the window is missing, wraps the inflated notice view in a
 * FrameLayout and adds it to the WindowManager. startNotice sends an achievement id in an Intent,
 * and onStart either shows it or appends it to pendingIds while a notice is on screen. showNotice
 * fills the view from resources indexed by that id, slides it down over 500 ms and posts a
 * HideNoticeRunnable for 3 seconds later, while hideNotice slides it back up. The showing flag is
 * set in showNotice and cleared by clearShowing.
 */
package com.dravinex.zqWeather.achievement;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.R;

import java.util.ArrayList;

public class TouchNotice extends Service {
	private FrameLayout container;
	View noticeView;
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams layoutParams = null;
	/**
	 * Indexed by achievement id, as are achievement_name, achievement_content and
	 * AchievementExp.VALUE; an id outside any of them throws ArrayIndexOutOfBoundsException in
	 * showNotice.
	 */
	static final int[] small_color_icons = new int[]{R.drawable.achievement_gray_small_1,R.drawable.achievement_gray_small_2,R.drawable.achievement_gray_small_13,
		R.drawable.achievement_gray_small_18,R.drawable.achievement_gray_small_19,R.drawable.achievement_gray_small_20,R.drawable.achievement_gray_small_21,
		R.drawable.achievement_gray_small_22,R.drawable.achievement_gray_small_23,R.drawable.achievement_gray_small_24,
		R.drawable.achievement_color_small_3,R.drawable.achievement_color_small_4,R.drawable.achievement_color_small_5,
		R.drawable.achievement_color_small_6,R.drawable.achievement_color_small_7,R.drawable.achievement_color_small_8,
		R.drawable.achievement_color_small_9,R.drawable.achievement_color_small_10,R.drawable.achievement_color_small_11,
		R.drawable.achievement_color_small_12,R.drawable.achievement_color_small_14,R.drawable.achievement_color_small_15,
		R.drawable.achievement_color_small_16,R.drawable.achievement_color_small_17,};	
	private void setupWindow() {
		// The window holds this container rather than noticeView, so the notice can be hidden and
		// animated inside a window that stays attached.
		container = new FrameLayout(this);		
		noticeView = LayoutInflater.from(this).inflate(R.layout.achievement_touch_notice, null);
		// Starts hidden so the overlay shows nothing until showNotice runs.
		noticeView.setVisibility(View.INVISIBLE);
		container.addView(noticeView);
        windowManager = (WindowManager)getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // 设置LayoutParams(全局变量）相关参数       
        layoutParams = new WindowManager.LayoutParams(); 
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE; // 系统提示类型,重要
        // The overlay never takes focus or touches, so input passes through to whatever is
        // underneath.
        layoutParams.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
        		WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.gravity=Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // An alpha channel lets transparent parts of the layout show the screen beneath.
        layoutParams.format=PixelFormat.RGBA_8888;
        windowManager.addView(container, layoutParams);
	}
	ArrayList<Integer> pendingIds = new ArrayList<Integer>();
	boolean showing = false;
	final void showNotice(int id) {
		// A call made while a notice is visible is dropped here without being queued; onStart does
		// the queueing.
		if (showing) {
			return;
		}
		showing = true;
		// The Y offset runs from -1 to 0 of the view's own height, so it starts one full height
		// above its place and slides down.
		TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
		ta.setDuration(500);
		View v = noticeView;
		ImageView icon = (ImageView) v.findViewById(R.id.icon_id);
		TextView title = (TextView) v.findViewById(R.id.title);
		TextView content = (TextView) v.findViewById(R.id.content);
		TextView exp_value = (TextView) v.findViewById(R.id.exp_value);
		icon.setImageResource(small_color_icons[id]);
		title.setText(getResources().getStringArray(R.array.achievement_name)[id] +" "+getString(R.string.get));
		content.setText(getResources().getStringArray(R.array.achievement_content)[id]);
		// A zero value clears the label; a value of 20 shows " +20 exp".
		if (AchievementExp.VALUE[id] != 0) {
			exp_value.setText(" " +"+"+AchievementExp.VALUE[id] + " exp");
		} else {
			exp_value.setText("");
		}
		// The window is relaid before the animation and again after the view becomes visible, so
		// its WRAP_CONTENT height follows the newly filled texts.
		updateLayout();
		noticeView.startAnimation(ta);
		noticeView.setVisibility(View.VISIBLE);
		updateLayout();
		noticeView.postDelayed(new HideNoticeRunnable(this), 3000);
	}
	/**
	 * onStart treats -1 as no id, so an id of -1 is never shown.
	 */
	public static void startNotice(Context c,int id){
		Intent i=new Intent();
		i.putExtra("id", id);
		i.setClass(c, TouchNotice.class);
		c.startService(i);
	}
	// Slides the notice back up out of view
	static void hideNotice(TouchNotice notice) {
		TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
		ta.setDuration(500);
		ta.setAnimationListener(new HideAnimationListener(notice));
		notice.noticeView.startAnimation(ta);
		notice.noticeView.setVisibility(View.INVISIBLE);
		notice.updateLayout();
	}
	/**
	 * Resets the flag so the next showNotice call is not dropped; the return value is always
	 * false.
	 */
	static boolean clearShowing(TouchNotice notice) {
		notice.showing = false;
		return false;
	}
	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; the notice is driven only through startService.
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		setupWindow();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the overlay window along with the service.
		windowManager.removeView(container);
	}
	@Override
	public void onStart(Intent intent, int startId) {
		if (windowManager == null) {
			setupWindow();
		}
		// A null intent or a missing extra, read as -1, is ignored.
		if(intent!=null && intent.getIntExtra("id", -1)!=-1){
			int id=intent.getIntExtra("id", -1);
			LogUtil.e("TouchNotice", "achievement id:"+id);
			if(showing){
				pendingIds.add(id);
			}else{
				showNotice(id);
			}			
		}		
		super.onStart(intent, startId);
	}
	final void updateLayout() {
		windowManager.updateViewLayout(container, layoutParams);
	}
}
