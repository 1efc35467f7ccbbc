package com.selratra.code;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;

import com.facebook.soloader.SoLoader;

import java.util.Collections;

/**
 * The host's part (robolectric.properties: application=...). SoLoader, which Fresco calls, can't load native
 * code under Robolectric; in test mode it loads none. A device always has the app's task running, which the
 * base screens read; Robolectric starts with none, so one is set. The rest is the app's own Application.
 */
public class TestApp extends SelratraAppication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(this, "com.selratra.code.activity.LunchActivity");
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        super.onCreate();
    }
}
