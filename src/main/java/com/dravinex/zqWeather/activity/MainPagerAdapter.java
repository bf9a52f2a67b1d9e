/*
 * Pager adapter over a fixed list of prebuilt page views. Each page's key object is the view
 * itself, which is why isViewFromObject is an identity test and destroyItem can cast the object
 * back to a View.
 */
package com.dravinex.zqWeather.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class MainPagerAdapter extends PagerAdapter {
	final MainActivity activity;
	private List<View> pages;

	/**
	 * The list is stored as given, without a copy, so getCount always reflects its current size.
	 */
	public MainPagerAdapter(MainActivity activity, List list) {
		this.activity = activity;
		pages = list;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Index 0 puts the page first in the container's child order. Each instantiation also sets
		// the activity's pendingFlag2.
		container.addView(pages.get(position), 0);
		activity.pendingFlag2 = true;
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
