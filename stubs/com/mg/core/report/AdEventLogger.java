// Stand-in for the Mii ad SDK's impression/click reporter (com.mg.core.report.AdEventLogger): no ad server here, so it records nothing.
package com.mg.core.report;

import android.content.Context;

import com.mg.tracking.AdInfo;

public final class AdEventLogger {
    /** event 0 = impression, 1 = click */
    public static void reportEvent(AdInfo info, int event, Context context) {
    }
}
