// Stand-in for the Mii ad SDK's AdConfig: the slot settings from the config answer (strategy weights, interval, cap, switch, splash duration, scale).
package com.mg.tracking;

import org.json.JSONObject;

import java.io.Serializable;

public final class AdConfig implements Serializable {
    private final int primaryA, primaryB, secondaryA, secondaryB, tertiaryA, tertiaryB, defaultA, defaultB;
    private final int intervalSeconds;
    private final int frequencyCap;
    private final String enableFlag;
    private final long duration;
    private final double scale;

    public AdConfig(JSONObject o) {
        primaryA = o.optInt("primaryA");
        primaryB = o.optInt("primaryB");
        secondaryA = o.optInt("secondaryA");
        secondaryB = o.optInt("secondaryB");
        tertiaryA = o.optInt("tertiaryA");
        tertiaryB = o.optInt("tertiaryB");
        defaultA = o.optInt("defaultA");
        defaultB = o.optInt("defaultB");
        intervalSeconds = o.optInt("intervalSeconds");
        frequencyCap = o.optInt("frequencyCap");
        enableFlag = o.optString("enableFlag", "0");
        duration = o.optLong("duration");
        scale = o.optDouble("scale", 80);
    }

    public int getPrimaryA() { return primaryA; }
    public int getPrimaryB() { return primaryB; }
    public int getSecondaryA() { return secondaryA; }
    public int getSecondaryB() { return secondaryB; }
    public int getTertiaryA() { return tertiaryA; }
    public int getTertiaryB() { return tertiaryB; }
    public int getDefaultA() { return defaultA; }
    public int getDefaultB() { return defaultB; }
    public int getIntervalSeconds() { return intervalSeconds; }
    public int getFrequencyCap() { return frequencyCap; }
    /** "0" = ads off */
    public String getEnableFlag() { return enableFlag; }
    /** splash duration, seconds */
    public long getDuration() { return duration; }
    /** dialog size, percent of the screen */
    public double getScale() { return scale; }
}
