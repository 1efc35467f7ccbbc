/*
 * Stand-in for xUtils 2's view injection. inject(activity) sets every @ViewInject(id) field
 * declared in the activity's class and its superclasses (up to the first android.*, java.* or
 * javax.* class) to activity.findViewById(id). A field whose id is not in the content view is left
 * as it is; a view of the wrong type for its field throws, as that is a layout error.
 * inject(handler, view) does the same for a fragment or holder, finding the views in view.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {
    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    /** Sets handler's @ViewInject(id) fields to view.findViewById(id), as inject(activity) does. */
    public static void inject(Object handler, View root) {
        for (Class<?> c = handler.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = root.findViewById(inject.value());
                if (view == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(handler, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static boolean isFramework(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
    }
}
