/*
 * Stand-in for the map SDK's place search (there is no remote place service). It answers from what
 * it is given: a search for a non-blank keyword finds one place named and addressed by the keyword,
 * in the city asked, placed at the position of the location setting (LocationClient, property
 * "stub.location"); a blank keyword finds nothing. There is a single page, page 0 (pages count from
 * 0); any later page finds nothing.
 * The answer reaches the listener on the main thread after the call returns; none after destroy().
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final List<PoiInfo> found = new ArrayList<>();
        if (option.pageNum == 0 && option.keyword != null && option.keyword.trim().length() > 0) {
            String[] parts = LocationClient.setting();
            PoiInfo poi = new PoiInfo();
            poi.name = option.keyword.trim();
            poi.address = poi.name;
            poi.city = option.city;
            poi.location = new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
            found.add(poi);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(new PoiResult(found));
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
