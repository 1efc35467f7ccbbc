/*
 * Sends messages to Logcat at verbose level under tag qr520, only while Debug is true.
 */
package com.selvenor.code.tools;

import android.util.Log;

public class LogUtil {
    public static boolean Debug = true;

    public static void debug(String msg) {
        if (Debug)
            Log.v("qr520", msg);
    }
}
