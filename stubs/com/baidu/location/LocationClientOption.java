// Stand-in for the Baidu location SDK's LocationClientOption (obfuscated setters): holds the options it is given.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode mode;
    String coorType;
    int scanSpan;
    boolean needAddress;
    boolean openGps;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    /** coordinate type, e.g. "bd09ll" */
    public void a(String coorType) {
        this.coorType = coorType;
    }

    /** interval between requests, ms */
    public void a(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** whether the result carries an address */
    public void a(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** whether GPS is used */
    public void b(boolean openGps) {
        this.openGps = openGps;
    }
}
