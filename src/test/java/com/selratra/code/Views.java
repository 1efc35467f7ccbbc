package com.selratra.code;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/** Test helper: menus and texts on screen, as a user finds and taps them. */
final class Views {
    private Views() {
    }

    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Clicks the first view showing the text (or the list row holding it), through its nearest clickable view. */
    public static boolean clickText(View v, String text) {
        if (v instanceof ListView) {
            ListAdapter a = ((ListView) v).getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++)
                if (clickText(a.getView(i, null, (ViewGroup) v), text)) return true;
            return false;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View c = v;
            while (!c.hasOnClickListeners() && c.getParent() instanceof View) c = (View) c.getParent();
            c.performClick();
            return true;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The first visible view showing exactly this text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
