/*
 * When the scroll view signals done, disables its bottom listener, clears the container and starts
 * a new MiiBannerAD load using the app's ID and app-ID string resources. MiiAdListener re-enables
 * the bottom listener after no ad or a click, so a later signal can load again.
 */
package com.dravinex.zqWeather.activity;

import android.util.Log;
import android.widget.FrameLayout;

import com.dravinex.zqUtil.view.MainScrollView;
import com.dravinex.zqUtil.view.OnDoneListener;
import com.dravinex.zqWeather.R;
import com.mg.banner.MiiBannerAD;

class MiiBannerListener implements OnDoneListener {
    final MainActivity activity;
    final MainScrollView scrollView;
    final FrameLayout layout;
    final int position;

    MiiBannerListener(MainActivity activity, MainScrollView scrollView, FrameLayout layout, int position) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.layout = layout;
        this.position = position;
    }

    @Override
	public void onDone() {
		Log.i("lihua", "scrollBottom");
		scrollView.setBottomListenerEnabled(false);
		// Removes the previous banner's views before the new banner is attached to the same
		// layout.
		layout.removeAllViews();
		new MiiBannerAD(activity, layout, activity.getString(R.string.ID_MII), activity.getString(R.string.APPID_MII),
                new MiiAdListener(this)).loadBannerAD();
	}
}
