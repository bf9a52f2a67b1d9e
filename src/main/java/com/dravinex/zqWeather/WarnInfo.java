/*
 * Pairs a city name with the warning text fetched for it.
 */
package com.dravinex.zqWeather;

class WarnInfo {

    String city;
    String warning;
    final WeatherChargeWarn owner;

    WarnInfo(WeatherChargeWarn owner){
        this.owner = owner;
    }
}
