/*
 * Stand-in for the map SDK's marker image: it names a drawable resource, which MapView draws.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class BitmapDescriptor {
    private final int resourceId;
    private Drawable drawable;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    Drawable getDrawable(Context context) {
        if (drawable == null) {
            drawable = context.getResources().getDrawable(resourceId);
        }
        return drawable;
    }
}
