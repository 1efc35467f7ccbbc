/*
 * Stand-in for the map SDK's map view (no map tiles, no renderer). It inflates from a layout as
 * <com.baidu.mapapi.map.MapView> or is built in code, owns one BaiduMap and shows what is set on
 * it over a plain background: each marker's image at its point (bottom centre on the point) and
 * the info window's view above its point. Points map to pixels linearly around the centre,
 * 256 * 2^zoom pixels per 360 degrees. A tap calls the map click listener with the point tapped
 * (performClick from code uses the centre); pressing on a draggable marker and moving drags it,
 * calling the marker-drag listener. onResume/onPause/onDestroy have nothing to start or free.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * BaiduMap calls refresh after each change, and onLayout and onDraw then place the info window and
 * markers with a linear screen mapping that pointAt reverses for taps and drags; the SDK's own
 * view draws with its map engine instead.
 */
public class MapView extends FrameLayout {
    private BaiduMap map;
    private View infoView;
    private Marker dragging;
    private float downX, downY;
    private LatLng tapPoint;

    public MapView(Context context) {
        this(context, (BaiduMapOptions) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(null);
    }

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        init(options);
    }

    private void init(BaiduMapOptions options) {
        MapStatus status = options != null && options.mapStatus != null ? options.mapStatus
                : new MapStatus.Builder().build();
        map = new BaiduMap(this, status);
        setWillNotDraw(false);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These three are empty in this stub because it has no engine to resume, pause or free; the
     * SDK's MapView needs them called from the matching activity lifecycle methods.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Called by BaiduMap after a change: shows the current info window's view and redraws. */
    void refresh() {
        View wanted = map.infoWindow == null ? null : map.infoWindow.view;
        if (wanted != infoView) {
            if (infoView != null) {
                removeView(infoView);
            }
            if (wanted != null) {
                if (wanted.getParent() instanceof ViewGroup) {
                    ((ViewGroup) wanted.getParent()).removeView(wanted);
                }
                addView(wanted, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            infoView = wanted;
        }
        requestLayout();
        invalidate();
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.getMapStatus().zoom) / 360;
    }

    private float screenX(LatLng p) {
        return (float) (getWidth() / 2f + (p.longitude - map.getMapStatus().target.longitude) * pixelsPerDegree());
    }

    private float screenY(LatLng p) {
        return (float) (getHeight() / 2f - (p.latitude - map.getMapStatus().target.latitude) * pixelsPerDegree());
    }

    private LatLng pointAt(float x, float y) {
        LatLng c = map.getMapStatus().target;
        double ppd = pixelsPerDegree();
        return new LatLng(c.latitude - (y - getHeight() / 2f) / ppd, c.longitude + (x - getWidth() / 2f) / ppd);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoView != null && map.infoWindow != null) {
            int w = infoView.getMeasuredWidth();
            int h = infoView.getMeasuredHeight();
            int l = Math.round(screenX(map.infoWindow.position) - w / 2f);
            int b = Math.round(screenY(map.infoWindow.position) + map.infoWindow.yOffset);
            infoView.layout(l, b - h, l + w, b);
        }
    }

    private List<Marker> markersByZ() {
        List<Marker> list = new ArrayList<>(map.markers);
        Collections.sort(list, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return a.zIndex - b.zIndex;
            }
        });
        return list;
    }

    private Drawable iconOf(Marker m) {
        return m.icon == null ? null : m.icon.getDrawable(getContext());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker m : markersByZ()) {
            Drawable d = iconOf(m);
            if (d != null && m.getPosition() != null) {
                int x = Math.round(screenX(m.getPosition()));
                int y = Math.round(screenY(m.getPosition()));
                int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 48;
                int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 48;
                d.setBounds(x - w / 2, y - h, x + w / 2, y);
                d.draw(canvas);
            }
        }
    }

    /** The topmost draggable marker whose image (at least 48 px square) holds the point, or null. */
    private Marker draggableAt(float x, float y) {
        List<Marker> list = markersByZ();
        for (int i = list.size() - 1; i >= 0; i--) {
            Marker m = list.get(i);
            if (!m.draggable || m.getPosition() == null) {
                continue;
            }
            Drawable d = iconOf(m);
            int half = Math.max(24, d == null ? 0 : d.getIntrinsicWidth() / 2);
            int h = Math.max(48, d == null ? 0 : d.getIntrinsicHeight());
            float mx = screenX(m.getPosition());
            float my = screenY(m.getPosition());
            if (x >= mx - half && x <= mx + half && y >= my - h && y <= my) {
                return m;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragging = draggableAt(x, y);
                if (dragging != null && map.markerDragListener != null) {
                    map.markerDragListener.onMarkerDragStart(dragging);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    dragging.setPosition(pointAt(x, y));
                    invalidate();
                    if (map.markerDragListener != null) {
                        map.markerDragListener.onMarkerDrag(dragging);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging != null) {
                    dragging.setPosition(pointAt(x, y));
                    Marker dropped = dragging;
                    dragging = null;
                    invalidate();
                    if (map.markerDragListener != null) {
                        map.markerDragListener.onMarkerDragEnd(dropped);
                    }
                } else if (Math.hypot(x - downX, y - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    tapPoint = pointAt(x, y);
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        LatLng point = tapPoint != null ? tapPoint : map.getMapStatus().target;
        tapPoint = null;
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(point);
        }
        return true;
    }
}
