/*
 * Presents an inner PagerAdapter that has more than one page as LOOPS repeated copies, mapping
 * each outer position back with a modulo. It also forwards inner data changes to its own
 * observers. getItemPosition always returns POSITION_NONE, so every change rebuilds the pages.
 */
package com.dravinex.zqUtil.view.banner;

import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a PagerAdapter so the banner loops: page n shows the inner page n modulo its count.
 */
public class BannerAdapter extends PagerAdapter {

	static final int LOOPS = 1000;
	final PagerAdapter inner;

	public BannerAdapter(PagerAdapter inner) {
		this.inner = inner;
		inner.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}
		});
	}

	int getRealCount() {
		return inner.getCount();
	}

	@Override
	public int getCount() {
		// Three inner pages give 3000 positions; a single page, or none, is not repeated.
		return getRealCount() > 1 ? getRealCount() * LOOPS : getRealCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return inner.instantiateItem(container, position % getRealCount());
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The max with 1 keeps the modulo defined after the inner adapter has emptied.
		inner.destroyItem(container, position % Math.max(getRealCount(), 1), object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return inner.isViewFromObject(view, object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
