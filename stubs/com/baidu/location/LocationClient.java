// Stand-in for the Baidu location SDK's LocationClient (obfuscated names): the location service is not available here, so each request reports no location (null) to the listener.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    private BDLocationListener listener;
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /** registerLocationListener */
    public void b(BDLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** start */
    public void d() {
        started = true;
    }

    /** stop */
    public void e() {
        started = false;
    }

    /** isStarted */
    public boolean c() {
        return started;
    }

    /** requestLocation: the answer comes on another thread, as the SDK's does. */
    public int b() {
        final BDLocationListener l = listener;
        if (!started || l == null) {
            return 1;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                l.onReceiveLocation(null);
            }
        }).start();
        return 0;
    }
}
