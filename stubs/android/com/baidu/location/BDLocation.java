/*
 * Stand-in for the location SDK's fix: coordinates, and the address text and city when the client
 * was asked for addresses (LocationClientOption.setAddrType("all")).
 */
package com.baidu.location;

import java.util.Locale;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final String city;

    BDLocation(double latitude, double longitude, String addrStr, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "BDLocation[%.6f,%.6f addr=%s city=%s]", latitude, longitude, addrStr, city);
    }
}
