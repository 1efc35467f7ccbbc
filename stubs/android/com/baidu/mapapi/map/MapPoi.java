/*
 * Stand-in for the map SDK's "place label tapped" value. The stand-in map draws no place labels,
 * so BaiduMap.OnMapClickListener.onMapPoiClick is never called; the type exists for the listener.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
