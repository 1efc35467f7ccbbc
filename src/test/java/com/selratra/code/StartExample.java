package com.selratra.code;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selratra.code.activity.LunchActivity;
import com.selvenor.code.address.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start: runs the app's launcher under Robolectric (the host) against the replacement backend and prints the
 * screen the program opens. Not a test (its name keeps it out of the normal run); README: the start command.
 * Settings: -Dapp.host=http://127.0.0.1:PORT/app uses a server already running; else one starts on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        StubServer server = System.getProperty("app.host") == null ? StubServer.start(0) : null;
        Address.host = System.getProperty("app.host", server == null ? null : server.url());
        System.out.println("backend: " + Address.host);
        Activity launcher = Robolectric.buildActivity(LunchActivity.class).setup().get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity shown = next == null ? launcher
                : Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next).setup().get();
        System.out.println("screen: " + shown.getClass().getName());
        for (String text : visibleTexts(shown.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        if (server != null) server.stop();
    }

    /** The texts and hints a user sees on a view tree, in order. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) out.add(s.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
