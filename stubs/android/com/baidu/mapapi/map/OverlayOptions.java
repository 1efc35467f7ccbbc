/*
 * Stand-in for the map SDK's overlay description: what BaiduMap.addOverlay turns into an overlay.
 * Markers are the only overlays the app adds.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Marker toMarker();
}
