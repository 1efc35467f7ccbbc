/*
 * Stand-in for the location SDK's client (there is no device to read a position from). The
 * position reported comes from the system property "stub.location", "latitude,longitude" with an
 * optional ",city" (default "39.904200,116.407400", no city). start() delivers a fix to every
 * registered listener on the main thread, then again every scan span while started (a span under
 * 1000 ms means once); stop() ends that. With address type "all" the fix carries the address text
 * (the coordinates written out, as GeoCoder does) and the city of the setting.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    public static final String SETTING = "stub.location";
    private static final String DEFAULT = "39.904200,116.407400";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                main.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    /** The setting's parts: latitude, longitude and the city (null when not given). */
    public static String[] setting() {
        String[] parts = System.getProperty(SETTING, DEFAULT).split(",", 3);
        return new String[]{parts[0].trim(), parts[1].trim(), parts.length > 2 ? parts[2].trim() : null};
    }

    private BDLocation currentLocation() {
        String[] parts = setting();
        double lat = Double.parseDouble(parts[0]);
        double lng = Double.parseDouble(parts[1]);
        boolean withAddress = "all".equals(option.addrType);
        String addr = withAddress ? String.format(Locale.US, "%.6f,%.6f", lat, lng) : null;
        return new BDLocation(lat, lng, addr, withAddress ? parts[2] : null);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            main.post(deliver);
        }
    }

    public void stop() {
        started = false;
        main.removeCallbacks(deliver);
    }
}
