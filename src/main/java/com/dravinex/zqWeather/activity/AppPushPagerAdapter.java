/*
 * Feeds the app-push ViewPager one page per entry in the activity's bannerItems. Each page is an
 * image loaded by Universal Image Loader and wired to an AppPushItemClickListener.
 */
package com.dravinex.zqWeather.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravinex.zqWeather.R;
import com.nostra13.universalimageloader.core.ImageLoader;

class AppPushPagerAdapter extends PagerAdapter {

	final AppPushActivity activity;
	
	AppPushPagerAdapter(AppPushActivity activity) {
		this.activity = activity;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		return activity.bannerItems.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(activity.getApplicationContext())
				.inflate(R.layout.app_push_pager_item, container, false);
		ImageView imageView = (ImageView)view.findViewById(R.id.banner_img_view);
		ImageLoader.getInstance().displayImage(activity.bannerItems
				.get(position).image, imageView);
		// The position tag is how the click listener finds the banner it was tapped for.
		imageView.setTag(position);
		imageView.setOnClickListener(new AppPushItemClickListener(this));
		container.addView(view);
		// The inflated page itself is the key object, which is why isViewFromObject compares by
		// identity and destroyItem removes it directly.
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
