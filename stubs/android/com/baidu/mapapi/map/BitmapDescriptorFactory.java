/*
 * Stand-in for the map SDK's marker image factory: fromResource wraps a drawable resource id.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
