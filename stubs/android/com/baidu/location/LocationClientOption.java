/*
 * Stand-in for the location SDK's client options. Only the scan span (repeat interval) and the
 * address type change what the stand-in client reports; GPS and coordinate type are kept as given.
 */
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType;
    int scanSpan;
    String addrType;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
