/*
 * IDs for three raw resources: type byte 0x06, indices 0 to 2.
 */
package com.dravinex.zqWeather;

public final class R$raw {
    public static final int city=0x7f060000;
    public static final int city_old=0x7f060001;
    public static final int festival=0x7f060002;
}
