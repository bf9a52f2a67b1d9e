// Stand-in for the Baidu location SDK's LocationClientOption (obfuscated setters): takes the options the app sets.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public void setLocationMode(LocationMode mode) {
    }

    /** coordinate type, e.g. "bd09ll" */
    public void a(String coorType) {
    }

    /** interval between requests, ms */
    public void a(int scanSpan) {
    }

    /** whether the result carries an address */
    public void a(boolean needAddress) {
    }

    /** whether GPS is used */
    public void b(boolean openGps) {
    }
}
