// Stand-in for the com.db.ta ad SDK's AdLoader: no ad server is reachable here, so every load reports 'no ad' to the listener (on the main thread, after the caller has set its listener).
package com.db.ta.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.db.ta.sdk.http.AdRequest;
import com.db.ta.sdk.http.TmResponse;

final class AdLoader {
    private AdLoadListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    AdLoader(TmResponse.Parser parser, AdLoadListener listener, Context context) {
        this.listener = listener;
    }

    void load(AdRequest request) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError("no ad: ad server not available");
                    listener.onComplete();
                }
            }
        });
    }

    void release() {
        listener = null;
    }
}
