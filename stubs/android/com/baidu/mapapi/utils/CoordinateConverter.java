/*
 * Stand-in for the map SDK's coordinate converter. The stand-in map has a single coordinate system
 * (there is no datum of its own to shift into), so convert returns the given point unchanged.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { COMMON }

    private LatLng point;

    public CoordinateConverter coord(LatLng point) {
        this.point = point;
        return this;
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public LatLng convert() {
        return point;
    }
}
