/*
 * Stand-in for the map SDK's info window: a view shown on the map above a point; yOffset is where
 * the view's bottom edge sits relative to the point, in pixels (negative is above).
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
