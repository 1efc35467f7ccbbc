/*
 * Stand-in for the map SDK's map view options: the starting map state.
 */
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    MapStatus mapStatus;

    public BaiduMapOptions mapStatus(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
        return this;
    }
}
