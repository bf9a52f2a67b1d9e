// Stand-in for the com.db.ta ad SDK's AdRequestBuilder: the app key comes from the manifest meta-data com.db.ta.sdk.APP_KEY.
package com.db.ta.sdk.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AdRequestBuilder {
    private final Context context;
    private String adslotId;

    public AdRequestBuilder(Context context) {
        this.context = context;
    }

    public AdRequestBuilder setAdslotId(int adslotId) {
        this.adslotId = String.valueOf(adslotId);
        return this;
    }

    public AdRequest build() {
        String appKey = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                appKey = info.metaData.getString("com.db.ta.sdk.APP_KEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new AdRequest(appKey, adslotId);
    }
}
