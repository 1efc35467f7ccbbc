/*
 * Stand-in for the location SDK's "near a point" notifier. The app subclasses it but never
 * registers it, so nothing calls onNotify.
 */
package com.baidu.location;

public abstract class BDNotifyListener {
    public void onNotify(BDLocation location, float distance) {
    }
}
