package com.selratra.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selratra.code.activity.MainActivity;
import com.selratra.code.activity.OtherCircleActivity;
import com.selratra.code.activity.SearchActivity;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.LoginResponseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Circle jobs: my circles and other circles, create, detail (join, invite, close, delete, quit), edit, members. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    private Backend b;

    @Before
    public void setUp() {
        b = Backend.start();
        b.register("ann", "pw1234", "Ann");
        b.register("bob", "pw1234", "Bob");
    }

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void myCirclesFilterSearchAndOtherCircles() {
        LoginResponseBean bob = b.login("bob", "pw1234");
        String beta = circle(bob, "Beta", "0");
        circle(bob, "Gamma", "0");
        LoginResponseBean ann = b.login("ann", "pw1234");
        circle(ann, "Alpha", "0");
        b.ok(Address.closeCircle, "fuserkey", ann.getFuserkey(), "fcircleId", circle(ann, "Shut", "0"));
        b.ok(Address.applyJoinCircle, "fuserkey", ann.getFuserkey(), "fcircleId", beta);

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = circlesTab(main);
        View list = tab.findViewById(R.id.personNews);
        Backend.waitFor(() -> texts(list).contains("Beta"));
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("Shut", "Beta", "Alpha")));

        // filter 创建人 -> 我创建的
        tab.findViewById(R.id.searcheView).findViewById(R.id.menu).performClick();
        pick("我创建的");
        Backend.waitFor(() -> !texts(list).contains("Beta") && texts(list).contains("Alpha"));
        assertTrue(texts(list).contains("Shut"));
        TextView count = tab.findViewById(R.id.otherCircleCount);
        Backend.waitFor(() -> count.isShown());
        assertEquals("还有其它圈子共1个", count.getText().toString());

        // search through the search screen
        tab.findViewById(R.id.searchName).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        ((TextView) search.findViewById(R.id.searchStr)).setText("Alp");
        search.findViewById(R.id.find).performClick();
        Backend.waitFor(() -> !texts(list).contains("Shut"));
        assertTrue(texts(list).contains("Alpha"));

        count.performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherCircleActivity.class.getName(), next.getComponent().getClassName());
        Activity others = Robolectric.buildActivity(OtherCircleActivity.class, next).setup().get();
        View otherList = others.findViewById(R.id.personNews);
        Backend.waitFor(() -> texts(otherList).contains("Gamma"));
        assertFalse(texts(otherList).contains("Beta"));
    }

    // ------------------------------------------------------------------ helpers

    private String circle(LoginResponseBean who, String title, String permitNeed) {
        return b.ok(Address.addCircle, "fuserkey", who.getFuserkey(), "ftitle", title, "fpurpose", title + " aim",
                "fpermitNeed", permitNeed).getString("fid");
    }

    /** Picks the circles tab of the main screen; returns the tab's view. */
    private static View circlesTab(Activity main) {
        main.findViewById(R.id.personGroup).performClick();
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("personGroupFragment").getView();
    }

    /** Clicks the entry with this text in the latest popup menu (a flat list, or father groups with children). */
    private void pick(String text) {
        ListView lv = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.selvenor.code.R.id.list_text);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            View hit = find(row, text);
            if (hit != null) {
                while (!hit.hasOnClickListeners()) hit = (View) hit.getParent();
                hit.performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + text);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    private static List<String> texts(View v) {
        return StartExample.visibleTexts(v);
    }
}
