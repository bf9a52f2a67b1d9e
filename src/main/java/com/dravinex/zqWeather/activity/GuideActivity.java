/*
 * Runs a four-page swipe guide. initViews builds one inflated page per background drawable and
 * sets an adapter and page listener on the pager. It also places four guide images one pageWidth
 * apart and pads the bottom views to clear any navigation bar. The enter button is taken from the
 * last page, so its click listener only fires from there. Pausing stores a guide marker in
 * preferences, and the back key skips straight to MainActivity. The two static helpers combine
 * framework resources with a system property to decide whether a navigation bar exists and how
 * tall it is.
 */
package com.dravinex.zqWeather.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravinex.zqWeather.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

	private ViewPager viewPager;
	/**
	 * Holds the four page roots in swipe order; it is filled before the adapter is attached.
	 */
	ArrayList<View> pages;
	ImageView enterButton, bottomBar;
	ImageView guideImage0, guideImage1, guideImage2, guideImage3;
	private RelativeLayout pageLayout;

	private int currentPage = 0;

	/**
	 * Twice the screen width in pixels, used as the horizontal step between the guide images.
	 */
	int pageWidth;

	/**
	 * 引导图像资源
	 */
	int[] guideIconIds = { R.drawable.guide_icon_1, R.drawable.guide_icon_2, R.drawable.guide_icon_3, R.drawable.guide_icon_4 };

	/**
	 * 引导页背景图片资源
	 */
	private int[] guidePageImageIds = { R.drawable.guide_p1, R.drawable.guide_p2, R.drawable.guide_p3, R.drawable.guide_p4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initViews();
	}

	private void initViews() {
		// Example: on a 1080 px wide screen this gives 2160, so the images sit at x = 0, 2160,
		// 4320 and 6480.
		pageWidth = getResources().getDisplayMetrics().widthPixels * 2;

		bottomBar = (ImageView) findViewById(R.id.guide_bottom_bar);
		if (hasNavigationBar(this)) {
			// 为导航栏留出底部空间
			bottomBar.setPadding(0, 0, 0, getNavigationBarHeight(this));
		}
		guideImage0 = (ImageView) findViewById(R.id.guide_pager_img_0);
		guideImage0.setX(pageWidth * 0);
		guideImage1 = (ImageView) findViewById(R.id.guide_pager_img_1);
		guideImage1.setX(pageWidth * 1);
		guideImage2 = (ImageView) findViewById(R.id.guide_pager_img_2);
		guideImage2.setX(pageWidth * 2);
		guideImage3 = (ImageView) findViewById(R.id.guide_pager_img_3);
		guideImage3.setX(pageWidth * 3);

		pages = new ArrayList<View>();
		// This lookup in the activity layout is replaced at i == 3 by the button inside the last
		// page, and that later button is the one that gets the click listener.
		enterButton = (ImageView) findViewById(R.id.btn_enter_main);
		LayoutInflater inflater = getLayoutInflater();
		// The bound of 4 matches the length of guidePageImageIds; a larger bound would throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 4; i++) {
			// Each pass inflates a fresh page with no parent, so every list entry is a distinct
			// view; the field ends up pointing at the last page.
			pageLayout = (RelativeLayout) inflater.inflate(R.layout.layout_guide_page, null);
			ImageView background = (ImageView) pageLayout.findViewById(R.id.guide_pager_page_image);
			background.setImageResource(guidePageImageIds[i]);
			if (i == 3) {
				enterButton = (ImageView) pageLayout.findViewById(R.id.btn_enter_main);
				if (hasNavigationBar(this)) {
					// 为导航栏留出底部空间
					enterButton.setPadding(0, 0, 0, getNavigationBarHeight(this));
				}
			}
			pages.add(pageLayout);
		}

		viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
		viewPager.setAdapter(new GuidePagerAdapter(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		viewPager.setCurrentItem(currentPage, true);
		// Must run after the loop so the listener is attached to the last page's button rather
		// than the activity-level one.
		enterButton.setOnClickListener(new GuideToMainClickListener(this));
	}

	@Override
	protected void onPause() {
		// Mode 0 is MODE_PRIVATE; commit writes synchronously, before super.onPause, every time
		// the screen leaves the foreground.
		SharedPreferences prefs = getSharedPreferences("MyPref", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("guideVersion", 6);
		editor.commit();
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(GuideActivity.this, MainActivity.class));
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	/**
	 * Starts from the framework boolean resource, which is false when the resource id is missing.
	 * The SystemProperties value can then override it: "1" forces false, "0" forces true, and any
	 * other value keeps the resource result. Reflection failures are printed and the resource
	 * result is returned.
	 */
	private static boolean hasNavigationBar(Context context) {
		boolean result = false;
		Resources res = context.getResources();
		int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (resourceId > 0) {
			result = res.getBoolean(resourceId);
		}
		try {
			// 系统属性 qemu.hw.mainkeys 可覆盖上面的配置
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				result = false;
			} else if ("0".equals(navBarOverride)) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns 0 unless both the framework dimension exists and hasNavigationBar reports a bar, so
	 * callers can pad with the result without another check.
	 */
	private static int getNavigationBarHeight(Context context) {
		Resources res = context.getResources();
		int result = 0;
		int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0) {
			if (hasNavigationBar(context)) {
				result = res.getDimensionPixelSize(resourceId);
			}
		}
		return result;
	}
}
