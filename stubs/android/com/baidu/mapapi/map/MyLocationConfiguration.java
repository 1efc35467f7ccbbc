/*
 * Stand-in for the map SDK's "my location" layer settings. The stand-in map has no location layer;
 * BaiduMap only keeps the value it is given.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL }

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
