/*
 * Creates a fresh LocationClient in owner and registers a LocateCallback on the shared lock, so
 * the waiting side is woken when a result arrives. It then applies the location options and calls
 * the client's start-up methods.
 */
package com.dravinex.zqWeather;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dravinex.zqUtil.log.LogUtil;

class LocateTask implements Runnable {
	final Locate owner;
	final Object lock;

	LocateTask(Locate owner, Object lock) {
		this.owner = owner;
		this.lock = lock;
	}

	@Override
	public void run() {
		owner.locationClient = new LocationClient(App.getAppContext());
		owner.locationClient.b(new LocateCallback(lock));

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.a("bd09ll");// 设置返回的定位结果坐标系
		// 5 * 1000 = 5000, passed to option.a.
		int span = 5 * 1000;
		option.a(span);// 设置发起连续定位请求的间隔
		option.a(true);
		option.b(true);
		owner.locationClient.setLocOption(option);

		owner.locationClient.d();
		if (owner.locationClient != null && owner.locationClient.c()) {
			owner.locationClient.b();
		} else {
			LogUtil.info("Locate", "locClient is null or not started");
		}
	}
}
