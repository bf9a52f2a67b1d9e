// Stand-in for the Mii ad SDK's DeviceInfoTask: collects no device identifiers, only the build, screen and locale, and answers on the main thread.
package com.mg.core.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.mg.tracking.DeviceInfo;

import java.util.Locale;
import java.util.TimeZone;

public final class DeviceInfoTask {
    private final DeviceInfoCallback callback;
    private final Context context;

    public DeviceInfoTask(DeviceInfoCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    public void execute() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DeviceInfo device = new DeviceInfo();
                device.setOsVersion(Build.VERSION.SDK_INT);
                device.setOsVersionName(Build.VERSION.RELEASE);
                device.setProductBrand(Build.BRAND);
                device.setProductModel(Build.MODEL);
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                device.setScreenWidth(dm.widthPixels);
                device.setScreenHeight(dm.heightPixels);
                device.setLocale(Locale.getDefault().toString());
                device.setLanguage(Locale.getDefault().getLanguage());
                device.setTimeZone(TimeZone.getDefault().getID());
                callback.onDeviceInfo(device);
            }
        });
    }
}
