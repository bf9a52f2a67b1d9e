/*
 * Shared base for config and ad requests: it copies callback and slot fields from AdUtils, and
 * start makes sure device info is cached before the subclass's onDeviceReady runs. The helpers
 * read the cached AdConfig and CONFIG preferences to decide if a new config is due, if requests
 * are capped or disabled, and when the count restarts.
 */
package com.mg.request;

import android.content.Context;
import android.os.Handler;

import com.mg.tracking.AdConfig;
import com.mg.tracking.DeviceInfo;
import com.mg.core.net.AdClickEvent;
import com.mg.core.stats.AdEventLogger;
import com.mg.core.util.AdUtils;
import com.mg.core.util.DeviceInfoTask;
import com.mg.interf.MiiAbsADListener;

/**
 * 请求发送逻辑
 * 
 * 
 */
public class  BaseRequest {

	protected int adType; // 广告类型
	protected String slotId;
	protected String appKey;

	protected AdConfig adConfig;
	protected Handler handler;
	protected Context context;
	protected AdEventLogger configManager;
	protected MiiAbsADListener listener;

	public BaseRequest(AdUtils params) {
		// With null params every field keeps its default of null or zero.
		if(params!=null){
		handler = params.handler;
		context = params.context;
		listener = params.listener;
		adType = params.adType;
		slotId = params.slotId;
		appKey = params.appId;
		}
	}

	protected  void onDeviceReady() {}



	protected  void onAdResponse(AdClickEvent event) {
		
	}
	protected  void onConfigResponse(AdClickEvent event) {}

	protected  void requestConfig() {}



	public final void start() {
		DeviceInfo devInfo = (DeviceInfo) AdUtils.getCache(context,
				"mDevice");
		// DeviceCallback caches the info and then calls onDeviceReady, so onDeviceReady runs only
		// once device info is cached.
		if (devInfo == null) {
			DeviceInfoTask task = new DeviceInfoTask(
					new DeviceCallback(this),
					context);
			task.execute();
			return;
		}
		onDeviceReady();
	}

	// 配置是否存在
	protected final boolean hasConfig() {
		// Also loads adConfig, which the other checks read, so call this first.
		adConfig = (AdConfig) AdUtils.getCache(context, "mConf");
		if (adConfig != null)
			return true;
		return false;
	}

	// 距上次配置请求是否仍在最小间隔内
	protected final boolean isWithinInterval() {
		long lastFetchNetworkInfoTime = (Long) AdUtils.getPreference(
				"CONFIG", context, "last_request_ni",
				Long.valueOf(0L));
		long currentTime = System.currentTimeMillis();
		int mAllowedInterval = adConfig.getIntervalSeconds();
		// Example: a config fetched 90 s ago with a 120 s interval gives 90 < 120, so the cache is
		// reused; with no stored time the default 0 makes the gap huge and forces a fetch.
		long intervalFromLastRequest = (currentTime - lastFetchNetworkInfoTime) / 1000L;
		if (intervalFromLastRequest < (long) mAllowedInterval)
			return true;
		return false;
	}

	// 是否频控
	protected final boolean isFrequencyCapped() {
		int frequencyOfTime = ((Integer) AdUtils.getPreference(
				"CONFIG", context, "fot",
				Integer.valueOf(0))).intValue();
		int frequencyCap = adConfig.getFrequencyCap();
		// With the default count of 0, a cap of 0 already blocks; a cap of 5 blocks once fot
		// reaches 5.
		boolean capped = frequencyOfTime >= frequencyCap;
		return capped;
	}
	

	// 是否关闭广告
	protected final boolean isDisabled() {
		
		boolean capped = adConfig.getEnableFlag().equals("0");
		return capped;
	}
	

	// 重置频率
	protected final void resetFrequencyWindow() {
		long fos = ((Long) AdUtils.getPreference("CONFIG", context, "fos",
				Long.valueOf(0L))).longValue();
		long time = System.currentTimeMillis();
		// A start of 0 means no window has begun; that or an expired window restarts the count at
		// 0 from now.
		if (configManager.isExpired(fos) || fos == 0L) {
			AdUtils.putPreference("CONFIG", context, "fot", Integer.valueOf(0));
			AdUtils.putPreference("CONFIG", context, "fos", Long.valueOf(time));
		}
	}
}
