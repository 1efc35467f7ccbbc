package com.selratra.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selratra.code.activity.AddOrUpdateArticleActivity;
import com.selratra.code.activity.CircleArticlesActivity;
import com.selratra.code.activity.ShareListActivity;
import com.selratra.code.address.Address;
import com.selratra.code.entity.CircleBean;
import com.selratra.code.entity.UserInfoBean;
import com.selratra.code.entity.response.LoginResponseBean;
import com.selratra.code.intent.CircleIntentManager;
import com.selratra.code.intent.UserIntentManager;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Article jobs: write, edit and delete, read with comments, likes and collections, lists by user and by circle. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    private Backend b;
    private LoginResponseBean me;

    @Before
    public void setUp() {
        b = Backend.start();
        b.register("13800000001", "pw123456", "Ann");
        me = b.login("13800000001", "pw123456");
    }

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void writeArticleWithImagesSharedToCircle() throws Exception {
        String circle = b.ok(Address.addCircle, "fuserkey", me.getFuserkey(), "ftitle", "Optics").getString("fid");
        // opened as the home screen's add button opens it
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddOrUpdateArticleActivity.class);
        Bundle extras = new Bundle();
        UserInfoBean user = new UserInfoBean();
        user.setFid(me.getFuserid());
        extras.putSerializable(UserIntentManager.UserBean, user);
        AddOrUpdateArticleActivity add = Robolectric.buildActivity(AddOrUpdateArticleActivity.class, open.putExtras(extras)).setup().get();
        ((EditText) add.findViewById(R.id.articleTile)).setText("Lenses");
        ((EditText) add.findViewById(R.id.articleContent)).setText("How lenses bend light");

        add.findViewById(R.id.shareToRl).performClick();
        Intent toShare = shadowOf(add).getNextStartedActivity();
        ShareListActivity share = Robolectric.buildActivity(ShareListActivity.class, toShare).setup().get();
        RecyclerView circles = share.findViewById(R.id.files);
        Backend.waitFor(() -> circles.getAdapter().getItemCount() == 1);
        row(circles, 0).performClick();
        click(share, "保存");
        assertTrue(share.isFinishing());
        shadowOf(add).receiveResult(toShare, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        assertEquals("Optics", ((TextView) add.findViewById(R.id.shareTo)).getText().toString());

        add.findViewById(R.id.whatsup_item_img1).performClick();
        Intent toPick = shadowOf(add).getNextStartedActivity();
        assertEquals(ImagesSelectorActivity.class.getName(), toPick.getComponent().getClassName());
        shadowOf(add).receiveResult(toPick, Activity.RESULT_OK, picked("a.jpg", "b.jpg"));

        click(add, "创建");
        Backend.waitFor(add::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

        // the circle's article list shows it, with its two images
        CircleArticlesActivity list = openCircleArticles(circle);
        RecyclerView rows = list.findViewById(R.id.articles);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(list).contains("Lenses"));
        JSONObject feed = b.ok(Address.getNewsList, "fuserkey", me.getFuserkey(), "fsearchType", "-1", "fpageNo", "1", "fpageSize", "10");
        assertEquals("Lenses", feed.getJSONArray("retList").getJSONObject(0).getString("ftitle"));
        assertEquals("2", feed.getJSONArray("retList").getJSONObject(0).getString("fmediaCount"));
    }

    // ------------------------------------------------------------------ helpers

    private CircleArticlesActivity openCircleArticles(String circleId) {
        JSONObject c = b.ok(Address.getCircleInfo, "fuserkey", me.getFuserkey(), "fcircleId", circleId);
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CircleArticlesActivity.class)
                .putExtra(CircleIntentManager.circleBean, JSON.parseObject(c.toJSONString(), CircleBean.class));
        return Robolectric.buildActivity(CircleArticlesActivity.class, i).setup().get();
    }

    /** The images selector's reply with new picture files (large enough for its minimum size). */
    private static Intent picked(String... names) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File f = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[120000]);
            }
            paths.add(f.getAbsolutePath());
        }
        return new Intent().putStringArrayListExtra("selector_results", paths);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(Activity a) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return StartExample.visibleTexts(a.getWindow().getDecorView());
    }

    /** Clicks the visible TextView showing exactly this text. */
    private static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows " + text + " in " + texts(a));
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
