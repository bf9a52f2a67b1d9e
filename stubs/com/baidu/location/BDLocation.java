// Stand-in for the Baidu location SDK's BDLocation (obfuscated getters): a fix: a position, with no address (the app then finds the city by the position).
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;

    /** latitude */
    public double b() {
        return latitude;
    }

    /** longitude */
    public double c() {
        return longitude;
    }

    /** province */
    public String j() {
        return null;
    }

    /** city */
    public String k() {
        return null;
    }

    /** district */
    public String l() {
        return null;
    }
}
