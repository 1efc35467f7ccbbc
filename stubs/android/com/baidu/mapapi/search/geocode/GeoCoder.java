/*
 * Stand-in for the map SDK's geocoder (there is no remote address service). A reverse geocode
 * answers with the point it was given and an address text built from it: the coordinates written
 * out as "latitude,longitude" with six decimals. The answer reaches the listener set at that time
 * on the main thread, after the call returns (the app sets the listener after asking).
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class GeoCoder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, String.format(Locale.US,
                "%.6f,%.6f", option.location.latitude, option.location.longitude));
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }
}
