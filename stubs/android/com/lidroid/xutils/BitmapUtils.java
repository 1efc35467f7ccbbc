/*
 * Stand-in for xUtils 2's image loader. The app only constructs one (ImageUtil keeps it and loads
 * images itself through HttpUtils.download), so there is nothing more to it here.
 */
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {
    public BitmapUtils(Context context) {
    }
}
