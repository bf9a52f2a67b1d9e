/*
 * Keeps the pull-to-refresh views of every weather page in step and decides what a pull does. A
 * pull is mirrored on the other pages with the current page's offset. Online, it starts
 * UpdateManager; offline, it updates only for stale data and otherwise reports cached results with
 * a toast.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqUtil.view.MainPullToRefresh;
import com.dravinex.zqUtil.view.PullToRefreshCallbacks;
import com.dravinex.zqUtil.view.pulltorefresh.PullToRefreshBase;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.UpdateManager;
import com.dravinex.zqWeather.dialog.ToastUtil;

class PullRefreshHandler implements PullToRefreshCallbacks {

	final MainActivity activity;

	PullRefreshHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullRefresh(
			PullToRefreshBase<RelativeLayout> refreshView) {
		MainPullToRefresh refresh = ((MainPullToRefresh) activity.pageViews
				.get(activity.currentPage).findViewById(R.id.pull_refresh));
		int offset = refresh.getPullOffset();
		for (int i = 0; i < activity.pageViews.size(); i++) {
			MainPullToRefresh refresh2 = ((MainPullToRefresh) activity.pageViews
					.get(i).findViewById(R.id.pull_refresh));
			// The page that fired the refresh only has its refreshing state cleared; the others
			// replay the negated offset so their headers match.
			if (refresh2 == refreshView) {
				refresh2.setRefreshing(false);
				continue;
			}
			refresh2.syncRefresh(-offset);
		}
		if (!NetworkUtils.isNetworkConnected()) {
			for (int i = 0; i < activity.weatherList.size(); i++) {
				// Offline, the first city whose data is over 24 hours (86,400,000 ms) old in
				// either direction starts an update and returns without a toast; with three cities
				// and the second stale, one broadcast goes out first.
				if (Math.abs(System.currentTimeMillis()
						- activity.weatherList.get(i).updateDate) > 24 * 60 * 60 * 1000) {
					UpdateManager.getInstance().startUpdate();
					return;
				} else {
					Intent wIntent = new Intent();
					wIntent.setAction("com.dravinex.zqWeather.updateResult");
					wIntent.putExtra("type", 1);
					// Each broadcast carries the cityId of the current page, and receivers must
					// read the extras under exactly these keys.
					wIntent.putExtra("cityId",
							activity.weatherList.get(activity.currentPage).cityId);
					wIntent.putExtra("relult", 0);
					App.getAppContext().sendBroadcast(wIntent);
				}
			}
			// Reached only when every city is fresh or the list is empty.
			ToastUtil.showResText(activity,
					R.string.tv_toast_network_notconnect, Toast.LENGTH_SHORT)
					.show();
		} else {
			UpdateManager.getInstance().startUpdate();
		}
	}

	@Override
	public void onPullStateChanged(MainPullToRefresh pullToRefresh,
			boolean isShow) {
		MainPullToRefresh refresh = ((MainPullToRefresh) activity.pageViews
				.get(activity.currentPage).findViewById(R.id.pull_refresh));
		int offset = refresh.getPullOffset();
		for (int i = 0; i < activity.pageViews.size(); i++) {
			MainPullToRefresh refresh2 = ((MainPullToRefresh) activity.pageViews
					.get(i).findViewById(R.id.pull_refresh));
			if (refresh2 != pullToRefresh) {
				if (isShow) {
					refresh2.showRefreshHeader();
				} else {
					refresh2.syncRelease(-offset);
				}
			}
		}
	}

	@Override
	public void onPullTriggered(MainPullToRefresh pullToRefresh) {
		activity.weatherAnimation.restartAnimViews();
		activity.achievementManager.markFlag(4);
		activity.achievementManager.checkAchievement16();
	}

}
