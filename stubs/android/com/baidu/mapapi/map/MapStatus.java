/*
 * Stand-in for the map SDK's map state: the centre point and the zoom level.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    static final float DEFAULT_ZOOM = 12;

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {
        private LatLng target = new LatLng(0, 0);

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, DEFAULT_ZOOM);
        }
    }
}
