// Stand-in for the com.db.ta ad SDK's AdRequest: app key and ad slot of a load.
package com.db.ta.sdk.http;

public final class AdRequest {
    private final String appKey;
    private final String adslotId;

    AdRequest(String appKey, String adslotId) {
        this.appKey = appKey;
        this.adslotId = adslotId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAdslotId() {
        return adslotId;
    }
}
