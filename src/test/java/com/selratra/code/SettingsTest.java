/*
 * Robolectric tests for the settings, about and agreement screens and the collections list, each
 * run against a fresh Backend. setUp registers and logs in one user, and its key goes into every
 * seeding call through post, activity and collect. Each test seeds data, builds a screen, and taps
 * views by their visible text through clickText, popup and manage. Backend.waitFor then polls
 * until the screen shows the expected result. The helpers idle the main looper so that work posted
 * by a click or scroll runs before the next check.
 */
package com.selratra.code;

import static com.selratra.code.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selratra.code.activity.AboultActivity;
import com.selratra.code.activity.ActionDetailActivity;
import com.selratra.code.activity.AgreementActivity;
import com.selratra.code.activity.ArticleDetailActivity;
import com.selratra.code.activity.CollectionListActivity;
import com.selratra.code.activity.SearchActivity;
import com.selratra.code.activity.SetActivity;
import com.selratra.code.address.Address;
import com.selratra.code.entity.ArticleBean;
import com.selratra.code.global.Global;
import com.selratra.code.intent.ArticleIntentManager;
import com.selvenor.code.tools.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Settings (cache), about and agreement, and the collections list. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Created in setUp and stopped in tearDown, so no seeded posts, activities or collections
     * carry over between tests.
     */
    private Backend backend;
    /**
     * The logged-in user's key, sent as "fuserkey" by every seeding and query call.
     */
    private String key;

    @Before
    public void setUp() {
        backend = Backend.start();
        // Registration comes before login, since login needs the user to exist.
        backend.register("13900000001", "pw", "Kim");
        key = backend.login("13900000001", "pw").getFuserkey();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void settingsShowCacheSizeAndClearIt() throws Exception {
        // The cached file sits under the app's FileUtil root path. The settings screen measures
        // and deletes it there.
        File img = new File(new FileUtil(RuntimeEnvironment.getApplication()).getRootPath(), "img/a.jpg");
        img.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(img)) {
            // 1536 bytes divided by 1024 gives 1.5, which the size label shows as "1.50KB".
            out.write(new byte[1536]);
        }
        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView size = (TextView) set.findViewById(R.id.clearCache).findViewById(R.id.flagContent);
        assertEquals("1.50KB", size.getText().toString());
        clickText(set.getWindow().getDecorView(), "清除缓存");
        // The clear is confirmed through a dialog, and nothing is removed until its OK button is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_ok_button).performClick();
        // The label is refreshed asynchronously after the clear, so it is polled until it reads
        // "0B".
        Backend.waitFor(() -> "0B".equals(size.getText().toString()));
        assertTrue(!img.exists());
    }

    @Test
    public void aboutShowsVersionAndAgreement() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The version is set in the shadow package info before any screen is built, so the about
        // screen reads "2.5".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "2.5";
        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        clickText(set.getWindow().getDecorView(), "关于");
        Activity about = open(AboultActivity.class);
        assertEquals("2.5", ((TextView) about.findViewById(R.id.appVersion)).getText().toString());
        clickText(about.getWindow().getDecorView(), "服务协议");
        Activity agreement = open(AgreementActivity.class);
        // The agreement page is checked by the URL the WebView last loaded, because Robolectric
        // renders no page content.
        String url = shadowOf((WebView) agreement.findViewById(R.id.aboult)).getLastLoadedUrl();
        assertEquals("file:///android_asset/protocol.html", url);
        try (InputStream in = agreement.getAssets().open("protocol.html")) {
            // The "\\A" delimiter makes next() return the whole stream, proving the asset exists
            // and is HTML.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<html"));
        }
    }

    @Test
    public void collectionsListSearchPageAndType() {
        // Twelve posts are collected with type "1" and one activity with type "3". Only the posts
        // show until the menu switches type.
        for (int i = 1; i <= 12; i++) collect("1", post("Post " + i));
        collect("3", activity("Workshop"));
        CollectionListActivity list = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.files);
        // The first page holds 10 rows, and row 0 shows the last post collected, "Post 12".
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertTrue(rowTexts(rv, 0).contains("Post 12"));
        assertTrue(rowTexts(rv, 0).contains("帖子"));
        // Scrolling to the end loads the next page.
        rv.smoothScrollToPosition(9);
        // Idling two seconds lets the smooth scroll reach the end and fire the next-page request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second page adds the remaining 2 posts, so 10 + 2 gives 12.
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 12);
        // Search through the search screen.
        list.findViewById(R.id.searcheView).findViewById(R.id.searchName).performClick();
        Intent searchIntent = shadowOf(list).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
        ((TextView) search.findViewById(R.id.searchStr)).setText("Post 1");
        search.findViewById(R.id.find).performClick();
        // "Post 1" matches posts 1, 10, 11 and 12, giving 4 rows.
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 4); // Post 1, 10, 11, 12
        list.findViewById(R.id.searcheView).findViewById(R.id.clear).performClick();
        // Clearing the search reloads the first page of 10.
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // The menu switches to the collected activities.
        list.findViewById(R.id.searcheView).findViewById(R.id.menu).performClick();
        clickText(popup(), "活动");
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(rowTexts(rv, 0).contains("Workshop"));
        assertTrue(rowTexts(rv, 0).contains("活动"));
    }

    @Test
    public void collectionTagsEditedAndRemoved() {
        collect("1", post("Keep"));
        collect("1", post("Drop"));
        CollectionListActivity list = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.files);
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Row 1 is "Keep", since rows list the last collected item first and "Drop" was collected
        // second.
        manage(rv, 1, "编辑标签");
        android.app.Dialog tags = ShadowDialog.getLatestDialog();
        ((TextView) tags.findViewById(R.id.interestName)).setText("physics");
        tags.findViewById(R.id.add).performClick();
        ((TextView) tags.findViewById(R.id.interestName)).setText("notes");
        tags.findViewById(R.id.add).performClick();
        tags.findViewById(R.id.confirm).performClick();
        Backend.waitFor(() -> rowTexts(rv, 1).contains("notes"));
        assertTrue(rowTexts(rv, 1).contains("physics"));
        // Reads the tags straight from the backend. The assertion needs retList to keep the same
        // order as the rows.
        List<Object> saved = backend.ok(Address.getCollectionList, "fuserkey", key, "fsearchType", "1")
                .getJSONArray("retList").getJSONObject(1).getJSONArray("ftagList");
        assertEquals(2, saved.size());
        // Row 0 is "Drop", so removing it leaves only "Keep".
        manage(rv, 0, "取消收藏");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_ok_button).performClick();
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(rowTexts(rv, 0).contains("Keep"));
    }

    @Test
    public void collectionTapOpensArticleOrActivity() {
        String postId = post("Read me");
        String actId = activity("Talk");
        collect("1", postId);
        collect("3", actId);
        CollectionListActivity list = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.files);
        // The list opens on posts, so only the post is counted, not the activity.
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).performClick();
        Intent article = shadowOf(list).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article screen is handed a serialized ArticleBean whose fid must be the collected
        // post's id.
        assertEquals(postId, ((ArticleBean) article.getSerializableExtra(ArticleIntentManager.articleBean)).getFid());
        Activity detail = Robolectric.buildActivity(ArticleDetailActivity.class, article).setup().get();
        Backend.waitFor(() -> StartExample.visibleTexts(detail.getWindow().getDecorView()).contains("Read me"));
        list.findViewById(R.id.searcheView).findViewById(R.id.menu).performClick();
        clickText(popup(), "活动");
        Backend.waitFor(() -> rowTexts(rv, 0).contains("Talk"));
        row(rv, 0).performClick();
        Intent action = shadowOf(list).getNextStartedActivity();
        assertEquals(ActionDetailActivity.class.getName(), action.getComponent().getClassName());
        assertEquals(actId, action.getStringExtra(Global.factivityId));
    }

    private String post(String title) {
        return backend.ok(Address.addPost, "fuserkey", key, "ftitle", title, "fcontent", title + " text").getString("fid");
    }

    private String activity(String title) {
        // The host id is taken from the application's current login response.
        String me = SelratraAppication.getInstance().getLoginResponseBean().getFuserid();
        return backend.ok(Address.addActivity, "fuserkey", key, "ftitle", title, "fhosterId", me,
                "fstartTime", "2030-01-01 10:00", "fendTime", "2030-01-01 12:00", "fcheckInTime", "2030-01-01 09:30",
                "faddress", "Hall").getString("fid");
    }

    private void collect(String type, String id) {
        // Each collection names its object by type and id, with "1" for posts and "3" for
        // activities in these tests.
        backend.ok(Address.addCollection, "fuserkey", key, "fobjType", type, "fobjId", id, "fvalue", "1");
    }

    /** Taps the row's manage text and picks an entry of its menu. */
    private static void manage(RecyclerView rv, int position, String entry) {
        row(rv, position).findViewById(R.id.collectManage).performClick();
        clickText(popup(), entry);
    }

    /** The menu shown last, laid out so that its list has rows. */
    private static View popup() {
        // A popup's content is never laid out under Robolectric. Measuring it at 480 pixels wide
        // and at most 2000 high, then laying it out, makes its list create the entry rows that
        // find searches.
        View c = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        c.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        c.layout(0, 0, c.getMeasuredWidth(), c.getMeasuredHeight());
        return c;
    }

    private static View row(RecyclerView rv, int position) {
        // A short idle lets pending binds and layout finish. Until then
        // findViewHolderForAdapterPosition returns null and the assertion fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static List<String> rowTexts(RecyclerView rv, int position) {
        return StartExample.visibleTexts(row(rv, position));
    }

    private static <T extends Activity> T open(Class<T> type) {
        // The started activity is read from the application's shadow, checked by class name, then
        // built with the same intent so its extras arrive.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Clicks the view showing the text (or its nearest clickable parent). */
    private static void clickText(View root, String text) {
        // find skips views that are not visible, so hidden copies of the same text cannot match.
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Idling runs the handlers and dialogs the click posted before the caller inspects the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
