/*
 * Stand-in for the map SDK's map controller. It keeps what the app sets on it: the map state
 * (centre and zoom; changes apply at once, there is no animation), the markers added, the info
 * window shown, the "my location" settings and the click and marker-drag listeners. Its MapView
 * draws the markers, shows the info window's view and turns taps and drags into listener calls.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    private final MapView view;
    private MapStatus status;
    final List<Marker> markers = new ArrayList<>();
    InfoWindow infoWindow;
    private MyLocationConfiguration myLocationConfiguration;
    OnMapClickListener mapClickListener;
    OnMarkerDragListener markerDragListener;

    BaiduMap(MapView view, MapStatus status) {
        this.view = view;
        this.status = status;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
        view.refresh();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** Adds a marker (the only overlay the app uses) and returns it. */
    public Marker addOverlay(OverlayOptions options) {
        Marker marker = options.toMarker();
        markers.add(marker);
        view.refresh();
        return marker;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        view.refresh();
    }

    /** Removes every marker and the info window. */
    public void clear() {
        markers.clear();
        infoWindow = null;
        view.refresh();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }
}
