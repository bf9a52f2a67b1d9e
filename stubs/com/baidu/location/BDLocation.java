// Stand-in for the Baidu location SDK's BDLocation (obfuscated getters): a fix with its address parts.
package com.baidu.location;

public class BDLocation {
    String province;
    String city;
    String district;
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
        return province;
    }

    /** city */
    public String k() {
        return city;
    }

    /** district */
    public String l() {
        return district;
    }
}
