/*
 * Once a preceding animation ends, takes a bitmap snapshot of contentSnapshotView, hides the real
 * view, and slides the snapshot from the content position up to the search panel.
 * CardFlyEndListener then reveals the city panel. The duration relies on MainActivity.viewLocation
 * and viewLocationAlt, which LocationCaptureListener fills at first layout.
 */
package com.dravinex.zqWeather.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.dravinex.zqUtil.misc.SimpleAnimationListener;

/**
 * 城市飞入动画监听器
 */
class CardFlyAnimationListener extends SimpleAnimationListener {
	
	final MainActivity activity;
	
	CardFlyAnimationListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// The previous snapshot is freed and detached from the image view before a new one is
		// taken.
		activity.recycleSnapshot();
		activity.snapshotView.setImageBitmap(null);
		activity.contentSnapshotView.setDrawingCacheEnabled(true);
		// A copy of the drawing cache is kept, because the cache is turned off on the next line.
		activity.snapshot = Bitmap.createBitmap(activity.contentSnapshotView.getDrawingCache());
		activity.contentSnapshotView.setDrawingCacheEnabled(false);
		activity.snapshotView.setImageBitmap(activity.snapshot);
		int[] snapshotLoc = new int[2];
		activity.contentSnapshotView.getLocationOnScreen(snapshotLoc);
		int[] contentLoc = new int[2];
		activity.contentRoot.getLocationOnScreen(contentLoc);
		
		activity.contentSnapshotView.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		int[] searchViewLoc = new int[2];
		activity.searchPanel.getLocationOnScreen(searchViewLoc);
		// Margins are relative to contentRoot: the top is the search panel's screen y minus
		// contentRoot's screen y, and the left is the snapshot's screen x.
		params.topMargin = searchViewLoc[1] - contentLoc[1];
		params.leftMargin = snapshotLoc[0];
		activity.snapshotView.setLayoutParams(params);
		
		// The scale is the current vertical gap between content and search panel over the gap
		// captured at first layout, e.g. 200 px now against 400 px captured gives 0.5.
		float viewHeightCoef = 
				Math.abs((float) (snapshotLoc[1] - searchViewLoc[1]) / (MainActivity.viewLocation[1] - MainActivity.viewLocationAlt[1]));
		// Starts offset down by the snapshot y minus the captured search-panel y and ends at
		// offset 0, so the image begins over the content view and lands at the search panel.
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.ABSOLUTE, snapshotLoc[1] - MainActivity.viewLocationAlt[1],
				Animation.RELATIVE_TO_SELF, 0);
		// Adding 0.5 rounds to the nearest millisecond, e.g. a scale of 0.5 gives 150 ms.
		anim.setDuration((int)(300 * viewHeightCoef  + 0.5f));//按移动距离缩放时长
		anim.setAnimationListener(new CardFlyEndListener(this));
		activity.snapshotView.startAnimation(anim);
	}
}
