package com.selratra.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selratra.code.activity.ActionDetailActivity;
import com.selratra.code.activity.AddActionActivity;
import com.selratra.code.activity.AddFileActivity;
import com.selratra.code.activity.FileListActivity;
import com.selratra.code.activity.SearchActivity;
import com.selratra.code.address.Address;
import com.selratra.code.entity.UserInfoBean;
import com.selratra.code.global.Global;
import com.selratra.code.intent.FilententManager;
import com.selratra.code.intent.UserIntentManager;
import com.selratra.code.widge.DropdownView;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.hyphenate.easeui.ui.EaseShowBigImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** File jobs: my files (list, search, paging, refresh, pick), upload and edit, delete, open a file of an activity. */
@RunWith(RobolectricTestRunner.class)
public class FileTest {
    private Backend b;
    private String key, uid;

    @Before
    public void setUp() {
        b = Backend.start();
        b.register("13800000001", "pw", "Ann");
        key = b.login("13800000001", "pw").getFuserkey();
        uid = SelratraAppication.getInstance().getLoginResponseBean().getFuserid();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void myFilesListSearchPageRefreshAndPickForAnActivity() throws Exception {
        for (int i = 1; i <= 12; i++) upload(String.format("doc%02d", i), "d" + i + ".txt", new byte[]{1});
        AddActionActivity add = Robolectric.buildActivity(AddActionActivity.class).setup().get();
        DropdownView about = (DropdownView) add.findViewById(R.id.actionAboultInfo);
        about.findViewById(R.id.addItem).performClick();
        clickText(popup(), "文件库选择");
        Intent open = shadowOf(add).getNextStartedActivity();
        FileListActivity list = Robolectric.buildActivity(FileListActivity.class, open).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.files);
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertTrue(texts(rv).contains("doc12"));
        // scrolling to the end of a full page asks for the next one
        rv.scrollBy(0, 100000);
        Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        state.setAccessible(true);
        state.invoke(rv, RecyclerView.SCROLL_STATE_DRAGGING);
        state.invoke(rv, RecyclerView.SCROLL_STATE_IDLE);
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 12);
        search(list, "doc1");
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        search(list, "");
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        upload("doc13", "d13.txt", new byte[]{1});
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.findViewById(R.id.refreshList);
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        Backend.waitFor(() -> texts(rv).contains("doc13"));
        assertEquals(10, rv.getAdapter().getItemCount());
        // a tap picks the file after a confirmation; it goes back to the new activity's files
        rv.getLayoutManager().findViewByPosition(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_ok_button).performClick();
        assertTrue(list.isFinishing());
        shadowOf(add).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(StartExample.visibleTexts(about).contains("doc13"));
    }

    // ---------------------------------------------------------------- helpers

    private String upload(String title, String name, byte[] data) throws Exception {
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("fuserkey", key)
                .addFormDataPart("ftitle", title).addFormDataPart("fdesc", "about " + title)
                .addFormDataPart("fmedia", name, RequestBody.create(MediaType.parse("application/octet-stream"), data))
                .build();
        Response r = new OkHttpClient().newCall(new com.squareup.okhttp.Request.Builder()
                .url(b.server.url() + Address.addMedia).post(body).build()).execute();
        return JSON.parseObject(r.body().string()).getJSONObject("data").getString("fid");
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Clicks the first view showing the text (or the list row holding it), through its nearest clickable view. */
    private static boolean clickText(View v, String text) {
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

    private static java.util.List<String> texts(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return StartExample.visibleTexts(rv);
    }

    /** Types into the search screen the search bar opens. */
    private static void search(Activity screen, String text) {
        screen.findViewById(R.id.searcheView).findViewById(R.id.searchName).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        ((EditText) s.findViewById(R.id.searchStr)).setText(text);
        s.findViewById(R.id.find).performClick();
    }
}
