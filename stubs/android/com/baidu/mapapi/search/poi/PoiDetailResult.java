/*
 * Stand-in for the map SDK's place detail answer. The app asks for no place details, so the
 * stand-in search never produces one; the type exists for the listener.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    private LatLng location;
    private String address;

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
