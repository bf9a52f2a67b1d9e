/*
 * Resumes a request once device info is gathered: the result is cached under mDevice, so later
 * start calls skip collection, and then owner.onDeviceReady continues the flow.
 */
package com.mg.request;

import com.mg.tracking.DeviceInfo;
import com.mg.core.util.AdUtils;
import com.mg.core.util.DeviceInfoCallback;

/**
 * 设备回调
 * 
 * 
 */

final class DeviceCallback implements DeviceInfoCallback {

	private BaseRequest owner;

	DeviceCallback(BaseRequest ins) {
		owner = ins;
	}

	@Override
	public final void onDeviceInfo(DeviceInfo device) {
		// 获取到设备，回调
		String msg = "获取的设别=" + device.toString();
		// 缓存设备信息
		AdUtils.putCache(owner.context, "mDevice",
				device);
		// 调用onDeviceReady
		owner.onDeviceReady();
	}
	

}
