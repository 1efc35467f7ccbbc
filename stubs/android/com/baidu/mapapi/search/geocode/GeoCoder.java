/*
 * Stand-in for the map SDK's geocoder (there is no remote address service). A reverse geocode
 * answers with the point it was given and an address text built from it: the coordinates written
 * out as "latitude,longitude" with six decimals. With the system property "stub.geocoder" set to
 * "none" (as without a network) it finds nothing: the answer has the error RESULT_NOT_FOUND and no
 * point or address. The answer reaches the listener set at that time on the main thread, after the
 * call returns; none after destroy().
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class GeoCoder {
    public static final String SETTING = "stub.geocoder";
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result;
        if ("none".equals(System.getProperty(SETTING))) {
            result = new ReverseGeoCodeResult(null, null);
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result = new ReverseGeoCodeResult(option.location, String.format(Locale.US,
                    "%.6f,%.6f", option.location.latitude, option.location.longitude));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
