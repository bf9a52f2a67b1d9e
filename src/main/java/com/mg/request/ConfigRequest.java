/*
 * Decides whether an ad may load: onDeviceReady reuses a cached config inside its interval,
 * otherwise requestConfig fetches one and ConfigRequestCallback passes it to onConfigResponse.
 * Both paths then report 3004 when capped or 3003 when disabled, or else send message 100 so
 * BannerHandler starts loading.
 */
package com.mg.request;

import com.mg.core.net.AdClickEvent;
import com.mg.core.net.TaskExecutor;
import com.mg.core.stats.AdEventLogger;
import com.mg.core.util.AdUtils;

import java.util.Map;

/**
 * 配置请求逻辑
 * 
 */
public final class ConfigRequest extends BaseRequest {

	public ConfigRequest(AdUtils params) {
		super(params);
	}

	@Override
	protected final void onDeviceReady() {
		// Order matters: isWithinInterval reads the adConfig that hasConfig has just loaded.
		if (hasConfig() && isWithinInterval()) {
			if (isFrequencyCapped())
				listener.onMiiNoAD(3004);
			else if (isDisabled()) {
				listener.onMiiNoAD(3003);
			} else
				handler.sendEmptyMessage(100);
		} else {
			requestConfig();
		}
	}

	@Override
	public final void onConfigResponse(AdClickEvent event) {
		try {
			String data = event.getBody();
			String src = "data=" + data;
			if (data == null) {
				listener.onMiiNoAD(3001);
				return;
			}
			adConfig = AdUtils.parseConfig(data);
			if (adConfig == null) {
				listener.onMiiNoAD(3001);
				return;
			}
			AdUtils.putCache(context, "mConf", adConfig);
			// Resetting before the cap check lets an expired window clear the count first;
			// configManager exists here because requestConfig creates it before sending.
			resetFrequencyWindow(); // 频控就重置
			// 先判断是否频控
			if (isFrequencyCapped()) {
				listener.onMiiNoAD(3004);
			} else if (isDisabled())
				listener.onMiiNoAD(3003);
			else
				handler.sendEmptyMessage(100);
		} catch (Exception exception) {
			// Every config failure, thrown exceptions included, reports 3001, unlike the ad path's
			// 3002.
			listener.onMiiNoAD(3001);
			exception.printStackTrace();
		}
	}

	@Override
	public final void requestConfig() {
		try {
			if (!AdUtils.isNetworkAvailable(context)) {
				listener.onMiiNoAD(3000);
				return;
			}
			if (configManager == null) {
				configManager = AdEventLogger.create(context);
			}
			String configUrl = configManager.getConfigUrl();
			if (configUrl == null || configUrl.equals("")) {
				listener.onMiiNoAD(3001);
				return;
			}
			Map params = configManager.buildParams(slotId,
					appKey);
			if (params == null) {
				listener.onMiiNoAD(3001);
				return;
			}
			TaskExecutor gcReq = new TaskExecutor(context);
			gcReq.send(configUrl.trim(), new ConfigRequestCallback(this),
					params);
		} catch (Exception exception) {
			listener.onMiiNoAD(3001);
			exception.printStackTrace();
		}
	}

}
