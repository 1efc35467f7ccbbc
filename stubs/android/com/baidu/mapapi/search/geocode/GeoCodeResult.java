/*
 * Stand-in for the map SDK's geocoding (address to point) answer. The app never asks for one, so
 * the stand-in GeoCoder never produces it; the type exists for the listener.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private LatLng location;
    private String address;

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
