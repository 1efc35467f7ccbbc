/*
 * Stand-in for the map SDK's marker: a point on the stand-in map with an image and a title. A
 * draggable marker moves when MapView is dragged from it.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    private LatLng position;
    final BitmapDescriptor icon;
    private final String title;
    final int zIndex;
    final boolean draggable;

    Marker(LatLng position, BitmapDescriptor icon, String title, int zIndex, boolean draggable) {
        this.position = position;
        this.icon = icon;
        this.title = title;
        this.zIndex = zIndex;
        this.draggable = draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }
}
