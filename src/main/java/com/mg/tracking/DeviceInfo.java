/*
 * Holds a snapshot of device, SIM, cell, build, screen and app attributes as plain fields that
 * callers fill through setters and read back through getters or a text dump. The class does no
 * collection or validation itself, and every setter stores its argument as given, so nulls and any
 * int range are accepted. Several fields have setters but no getters. Those values leave the
 * object only through toString or Java serialization. toString writes most fields as
 * newline-separated "name:value" lines but leaves some out.
 */
package com.mg.tracking;

import java.io.Serializable;

/**
 * Every field is a String, int or float, so Java serialization can write the whole object without
 * any other type having to be Serializable.
 */
public final class DeviceInfo implements Serializable {

    private String networkOperator;
    private String userAgent;
    private String androidId;
    private String imei;
    private String imsi;
    private String mac;
    /**
     * The cell identifiers mcc, mnc, cid and lac stay 0 until their setters run. A stored 0 looks
     * the same as a value that was never set.
     */
    private int mcc;
    private int mnc;
    private int cid;
    private int lac;
    private int osVersion;
    private String osVersionName;
    private String kernelVersion;
    private int apkVersion;
    private String apkVersionName;
    /**
     * No method stores a caller's value here. It reads 0 until resetOtaVersion runs and -1 after
     * that.
     */
    private int otaVersion;
    private int screenWidth;
    private int screenHeight;
    /**
     * This is the only float field, and no getter returns it. toString prints it with Java's float
     * formatting, so 5.5f appears as "screenSize:5.5".
     */
    private float screenSize;
    /**
     * Total memory is kept as text, and nothing in this class parses it or checks its unit.
     */
    private String memoryTotal;
    private String ipAddress;
    private String productBrand;
    private String productName;
    private String productModel;
    private String fingerPrint;
    private String buildDate;
    private String androidAdid;
    private String uuid;
    private String serialNumber;
    private String locale;
    private String language;
    private String networkType;
    private String cpuAbi;
    private String timeZone;

    /**
     * The stored value is read back only by toString and serialization.
     */
    public final void setScreenSize(float screenSize) {
        this.screenSize = screenSize;
    }

    public final void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public final String getNetworkOperator() {
        return this.networkOperator;
    }

    public final void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }

    public final String getTimeZone() {
        return this.timeZone;
    }

    public final void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public final void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public final String getLocale() {
        return this.locale;
    }

    public final void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
    }

    public final void setLocale(String locale) {
        this.locale = locale;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final String getNetworkType() {
        return this.networkType;
    }

    public final void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public final void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public final String getIpAddress() {
        return this.ipAddress;
    }

    /**
     * apkVersion has no getter, so this value is seen only in toString output and serialized form.
     */
    public final void setApkVersion(int apkVersion) {
        this.apkVersion = apkVersion;
    }

    public final void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public final String getCpuAbi() {
        return this.cpuAbi;
    }

    // The argument is ignored; the OTA version is always stored as -1.
    public final void resetOtaVersion(int otaVersion) {
        this.otaVersion = -1;
    }

    public final void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }

    public final String getUserAgent() {
        return this.userAgent;
    }

    public final void setLac(int lac) {
        this.lac = lac;
    }

    public final void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public final String getAndroidId() {
        return this.androidId;
    }

    public final void setCid(int cid) {
        this.cid = cid;
    }

    public final void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public final String getImei() {
        return this.imei;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final String getImsi() {
        return this.imsi;
    }

    public final void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public final String getMac() {
        return this.mac;
    }

    public final void setMac(String mac) {
        this.mac = mac;
    }

    public final int getMcc() {
        return this.mcc;
    }

    public final void setOsVersionName(String osVersionName) {
        this.osVersionName = osVersionName;
    }

    public final int getMnc() {
        return this.mnc;
    }

    public final void setProductBrand(String productBrand) {
        this.productBrand = productBrand;
    }

    public final int getOsVersion() {
        return this.osVersion;
    }

    /**
     * productName, like serialNumber, kernelVersion, apkVersionName, memoryTotal, fingerPrint,
     * buildDate, androidAdid and uuid, is write-only here. None of them has a getter, and all of
     * them appear in toString.
     */
    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final String getOsVersionName() {
        return this.osVersionName;
    }

    public final void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public final int getScreenWidth() {
        return this.screenWidth;
    }

    public final void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public final int getScreenHeight() {
        return this.screenHeight;
    }

    public final void setKernelVersion(String kernelVersion) {
        this.kernelVersion = kernelVersion;
    }

    public final String getProductBrand() {
        return this.productBrand;
    }

    public final void setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
    }

    public final String getProductModel() {
        return this.productModel;
    }

    public final void setMemoryTotal(String memoryTotal) {
        this.memoryTotal = memoryTotal;
    }

    public final int getLac() {
        return this.lac;
    }

    public final void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public final int getCid() {
        return this.cid;
    }

    public final void setBuildDate(String buildDate) {
        this.buildDate = buildDate;
    }

    public final void setAndroidAdid(String androidAdid) {
        this.androidAdid = androidAdid;
    }

    public final void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Each entry is a label, a colon and the value, and every entry, including the last, ends
        // with "\n". A String field that was never set prints as "null", and an unset int prints
        // as "0". For example, screenWidth 1080 becomes the line "screenWidth:1080".
        // networkOperator, ipAddress, locale, language, networkType, cpuAbi and timeZone are not
        // written.
        stringBuilder.append("userAgent:")
                .append(this.userAgent)
                .append("\nandroidId:")
                .append(this.androidId)
                .append("\nimei:").append(this.imei)
                .append("\nimsi:")
                .append(this.imsi)
                .append("\nmac:")
                .append(this.mac)
                .append("\nmcc:")
                .append(this.mcc)
                .append("\nmnc:")
                .append(this.mnc)
                .append("\ncid:")
                .append(this.cid)
                .append("\nlac:")
                .append(this.lac)
                .append("\nosVersion:")
                .append(this.osVersion)
                .append("\nosVersionName:")
                .append(this.osVersionName)
                .append("\nkernelVersion:")
                .append(this.kernelVersion)
                .append("\napkVersion:")
                .append(this.apkVersion)
                .append("\napkVersionName:")
                .append(this.apkVersionName)
                .append("\notaVersion:")
                .append(this.otaVersion)
                .append("\nscreenWidth:")
                .append(this.screenWidth)
                .append("\nscreenHeight:")
                .append(this.screenHeight)
                .append("\nscreenSize:")
                .append(this.screenSize)
                .append("\nmemoryTotal:")
                .append(this.memoryTotal)
                .append("\nproductBrand:")
                .append(this.productBrand)
                .append("\nproductName:")
                .append(this.productName)
                .append("\nproductModel:")
                .append(this.productModel)
                .append("\nfingerPrint:")
                .append(this.fingerPrint)
                .append("\nbuildDate:")
                .append(this.buildDate)
                .append("\nandroidAdid:")
                .append(this.androidAdid)
                .append("\nuuid:")
                .append(this.uuid)
                .append("\nserialNumber:")
                .append(this.serialNumber)
                .append("\n");
        // The result is built fresh on each call and is never cached, so it reflects the field
        // values at the moment of the call.
        return stringBuilder.toString();
    }

}
