// Stand-in for the com.db.ta ad SDK's NsTmListener (non-standard ad callback).
package com.db.ta.sdk;

public interface NsTmListener {
    void onReceiveAd(String rawJson);

    void onFailedToReceiveAd();
}
