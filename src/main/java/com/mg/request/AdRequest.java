/*
 * Fetches an ad once device info is ready: onDeviceReady builds and sends the request,
 * AdRequestCallback hands the reply to onAdResponse, and the first parsed AdInfo goes to the
 * handler as message 200. No network reports 3000; every other failure, thrown exceptions
 * included, reports 3002.
 */
package com.mg.request;

import android.os.Message;

import com.mg.tracking.AdInfo;
import com.mg.core.net.AdClickEvent;
import com.mg.core.net.TaskExecutor;
import com.mg.core.stats.AdEventLogger;
import com.mg.core.util.AdUtils;

import java.util.List;
import java.util.Map;

/**
 * 获取广告信息的请求
 * 
 * 
 */
public final class AdRequest extends BaseRequest {

	public AdRequest(AdUtils params) {
		super(params);
	}

	@Override
	public final void onDeviceReady() {
		try {
			if (!AdUtils.isNetworkAvailable(context)) {
				listener.onMiiNoAD(3000);
				return;
			}
			if (configManager == null)
				configManager = AdEventLogger.create(context);
			String apiUrl = configManager.getAdUrl();
			if (apiUrl == null || apiUrl.equals("")) {
				listener.onMiiNoAD(3002);
				return;
			}
			Map params = configManager.buildParams(adType, slotId, appKey);
			if (params == null) {
				listener.onMiiNoAD(3002);
				return;
			}
			TaskExecutor networkManager = new TaskExecutor(context);
			networkManager.send(apiUrl.trim(), new AdRequestCallback(this),
					params);
		} catch (Exception exception) {
			listener.onMiiNoAD(3002);
			exception.printStackTrace();
		}
	}

	@Override
	public final void onAdResponse(AdClickEvent event) {
		try {
			AdInfo adInfo = null;
			String adInfoString = event.getBody();
			if (adInfoString == null) {
				listener.onMiiNoAD(3002);
				return;
			}

			List<AdInfo> adItemList = AdUtils.parseAdList(adInfoString);
			if (adItemList == null || adItemList.size() <= 0) {
				listener.onMiiNoAD(3002);
				return;
			}
			// Only the first parsed ad is used; later items in the list are ignored.
			adInfo = adItemList.get(0);
			if (adInfo == null) {
				listener.onMiiNoAD(3002);
				return;
			}
			Message adMsg = new Message();
			adMsg.obj = adInfo;
			adMsg.what = 200;
			// BannerHandler renders it on receiving message 200, on its own looper's thread.
			handler.sendMessage(adMsg);
		} catch (Exception exception) {
			listener.onMiiNoAD(3002);
			exception.printStackTrace();
		}
	}

}
