/*
 * A ViewPager that, when given a BannerAdapter with more than one page, jumps without animation to
 * the start of the middle loop.
 */
package com.dravinex.zqUtil.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The banner strip: a ViewPager that, given a BannerAdapter, starts in the middle of its loop so
 * it can be swiped either way.
 */
public class BannerView extends ViewPager {

	public BannerView(Context context) {
		super(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof BannerAdapter && adapter.getCount() > 1) {
			int real = ((BannerAdapter) adapter).getRealCount();
			// With 4 real pages it opens at 4 * 500 = 2000, which shows inner page 0 and leaves
			// room to swipe either way.
			setCurrentItem(real * (BannerAdapter.LOOPS / 2), false);
		}
	}
}
