/*
 * Stand-in for the map SDK's place record: name, address text, city and position.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;

    @Override
    public String toString() {
        return "PoiInfo[" + name + ", " + address + ", " + city + ", " + location + "]";
    }
}
