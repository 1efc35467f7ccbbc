/*
 * Stand-in for the map SDK's initialiser (com.baidu.mapapi). There is no key check, engine or
 * network here, so initialize has nothing to set up and the error broadcasts are never sent; the
 * action names exist for the receiver the app registers.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "stub.map.PERMISSION_CHECK_ERROR";
    public static final String SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR = "stub.map.NETWORK_ERROR";

    public static void initialize(Context context) {
    }
}
