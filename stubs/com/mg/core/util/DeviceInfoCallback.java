// Stand-in for the Mii ad SDK's DeviceInfoCallback.
package com.mg.core.util;

import com.mg.tracking.DeviceInfo;

public interface DeviceInfoCallback {
    void onDeviceInfo(DeviceInfo device);
}
