// Stand-in for the Mii ad SDK's request settings (com.mg.core.stats.AdEventLogger): the ad network's server addresses are not part of this stand-in, so they are null.
package com.mg.core.stats;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AdEventLogger {
    /** A frequency window lasts one day. */
    static final long WINDOW_MS = 24L * 60 * 60 * 1000;

    public static AdEventLogger create(Context context) {
        return new AdEventLogger();
    }

    public String getAdUrl() {
        return null;
    }

    public String getConfigUrl() {
        return null;
    }

    public Map<String, String> buildParams(int adType, String slotId, String appKey) {
        Map<String, String> params = buildParams(slotId, appKey);
        params.put("adType", String.valueOf(adType));
        return params;
    }

    public Map<String, String> buildParams(String slotId, String appKey) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("slotId", slotId);
        params.put("appKey", appKey);
        return params;
    }

    /** Whether the frequency window that started at windowStart (ms) is over. */
    public boolean isExpired(long windowStart) {
        return System.currentTimeMillis() - windowStart >= WINDOW_MS;
    }
}
