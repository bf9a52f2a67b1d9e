// Stand-in for the Baidu location SDK's LocationClient (obfuscated names): each request reports the
// position set in the system property baidu.location ("lat,lon", e.g. -Dbaidu.location=31.23,121.47)
// to the listener, or no location (null) when it is unset or unreadable.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    private BDLocationListener listener;
    private boolean started;

    public LocationClient(Context context) {
    }

    /** registerLocationListener */
    public void b(BDLocationListener listener) {
        this.listener = listener;
    }

    /** The options change nothing here: every fix is the set position. */
    public void setLocOption(LocationClientOption option) {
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
                l.onReceiveLocation(fix(System.getProperty("baidu.location")));
            }
        }).start();
        return 0;
    }

    private static BDLocation fix(String setting) {
        try {
            String[] latLon = setting.split(",");
            BDLocation location = new BDLocation();
            location.latitude = Double.parseDouble(latLon[0].trim());
            location.longitude = Double.parseDouble(latLon[1].trim());
            return location;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
