/*
 * Robolectric tests of the main screen against a per-test `Backend`: the tab switching, the avatar
 * menu, the double back press that exits, the home feed's filter, paging and refresh, actions on
 * feed rows, search results routed back to the asking list, and image viewing. `setUp` registers
 * two users and keeps a logged-in session for the second one, who authors the posts and
 * activities. `openMain` then logs in as the other user and opens `MainActivity`, so the feed
 * shows the second user's content. Tabs are identified by fragment tags, and popup menus by the
 * text of their items.
 */
package com.selratra.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.selratra.code.activity.ActionDetailActivity;
import com.selratra.code.activity.AddOrUpdateArticleActivity;
import com.selratra.code.activity.ArticleDetailActivity;
import com.selratra.code.activity.CollectionListActivity;
import com.selratra.code.activity.MainActivity;
import com.selratra.code.activity.SearchActivity;
import com.selratra.code.activity.SetActivity;
import com.selratra.code.activity.SysMsgListActivity;
import com.selratra.code.activity.UserInfoActivity;
import com.selratra.code.address.Address;
import com.selratra.code.entity.ArticleBean;
import com.selratra.code.entity.UserInfoBean;
import com.selratra.code.entity.response.LoginResponseBean;
import com.selratra.code.global.Global;
import com.selratra.code.intent.ArticleIntentManager;
import com.selratra.code.intent.UserIntentManager;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.List;

/** Main screen after login, the home feed, and search from a list's search box. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Tags of the six pages the main screen hosts; `shown` expects exactly one of them to be
     * visible.
     */
    private static final String[] TABS = {"homeFragment", "actionFragment", "personGroupFragment", "personFragment",
            "apprenticeUserFragment", "conversationListFragment"};
    private Backend b;
    /**
     * Session of the second user, used only to author posts and activities through direct
     * requests.
     */
    private LoginResponseBean other;

    @Before
    public void setUp() {
        b = Backend.start();
        b.register("13900000002", "pwd222", "李四");
        other = b.login("13900000002", "pwd222");
        // The first user is only registered here; `openMain` logs in as that user later.
        b.register("13900000001", "pwd111", "张三");
    }

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void mainScreenTabsAvatarMenuAndBackTwice() {
        MainActivity main = openMain();
        assertEquals("homeFragment", shown(main));
        assertEquals("知学", title(main));
        click(main, R.id.action);
        assertEquals("actionFragment", shown(main));
        assertEquals("活动", title(main));
        click(main, R.id.personGroup);
        assertEquals("personGroupFragment", shown(main));
        assertEquals("群组", title(main));
        click(main, R.id.person);
        assertEquals("personFragment", shown(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.radioGroup).getVisibility());
        // The right-hand choice of the switch on the people tab shows the second people page.
        click(main, R.id.rightRadio);
        assertEquals("apprenticeUserFragment", shown(main));
        click(main, R.id.chat);
        assertEquals("conversationListFragment", shown(main));
        assertEquals("消息", title(main));
        // The switch is shown only on the people tab and is hidden on the messages tab.
        assertEquals(View.GONE, main.findViewById(R.id.radioGroup).getVisibility());
        click(main, R.id.person); // the people tab keeps the last choice of the switch
        assertEquals("apprenticeUserFragment", shown(main));
        click(main, R.id.leftRadio);
        assertEquals("personFragment", shown(main));

        LoginResponseBean me = SelratraAppication.getInstance().getLoginResponseBean();
        avatarMenu(main, "个人主页");
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile is opened for the logged-in user, identified by the id carried in the user
        // bean extra.
        assertEquals(me.getFuserid(), ((UserInfoBean) profile.getSerializableExtra(UserIntentManager.UserBean)).getFid());
        avatarMenu(main, "我的收藏");
        assertEquals(CollectionListActivity.class.getName(), next(main));
        avatarMenu(main, "系统消息");
        assertEquals(SysMsgListActivity.class.getName(), next(main));
        avatarMenu(main, "系统设置");
        assertEquals(SetActivity.class.getName(), next(main));

        // The first back press only warns with a toast and keeps the screen open.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager keep = System.getSecurityManager();
        // The second back press calls `System.exit`. This manager allows every permission but
        // turns the exit into an exception, so the test JVM survives and the status can be
        // checked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reached only if the second press returns without trying to exit.
            throw new AssertionError("the second back press should leave the app");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is put back even when the assertion fails, so later tests run
            // without this one.
            System.setSecurityManager(keep);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeFeedListsFiltersPagesAndRefreshes() {
        // 11 posts plus one activity give 12 items. The activity is created last and is the
        // newest, so page one holds it and posts 11 down to 3. `List.contains` matches whole
        // texts, so "内容11" does not count as "内容1".
        for (int i = 1; i <= 11; i++) post(other, "文章" + i, "内容" + i);
        activity(other, "读书会");
        MainActivity main = openMain();
        RecyclerView list = feed(main);
        assertEquals(10, list.getAdapter().getItemCount());
        List<String> texts = StartExample.visibleTexts(list);
        assertTrue(texts.toString(), texts.contains("读书会") && texts.contains("内容11") && !texts.contains("内容1"));

        // The feed menu's activity filter leaves only the single activity.
        menu(main, "活动");
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(StartExample.visibleTexts(list).contains("读书会"));
        menu(main, "全部");
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Scrolling toward the last row of the first page should request page two; simulated time
        // is advanced in 100 ms steps, up to 50 times, until the count changes.
        list.smoothScrollToPosition(9);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Page two adds the last 2 items, posts 2 and 1, for 12.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 12);
        layout(list);
        assertTrue(StartExample.visibleTexts(list).contains("内容1"));

        post(other, "新的文章", "新内容");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.refreshList);
        // Refreshing is set by hand so that the step below can wait for the screen to clear it
        // once its reply is shown.
        refresh.setRefreshing(true);
        refreshListener(refresh).onRefresh();
        Backend.waitFor(() -> !refresh.isRefreshing());
        // A refresh loads only the first page again: 10 items, with the new post at the top.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        layout(list);
        assertTrue(StartExample.visibleTexts(list.findViewHolderForAdapterPosition(0).itemView).contains("新内容"));
    }

    @Test
    public void feedRowsLikeCollectOpenAndAdd() {
        String postId = post(other, "标题", "一篇文章");
        // The activity is created after the post, so it is the newer item and sits at position 0.
        String actId = activity(other, "读书会");
        MainActivity main = openMain();
        RecyclerView list = feed(main);
        View row = list.findViewHolderForAdapterPosition(0).itemView; // newest first: the activity
        View article = list.findViewHolderForAdapterPosition(1).itemView;
        TextView zans = (TextView) article.findViewById(R.id.zanfaCount);
        // A new post starts with no likes; each tap on the like area below flips the count and the
        // icon, after the server replies.
        assertEquals("0", zans.getText().toString());

        article.findViewById(R.id.zanLL).performClick();
        Backend.waitFor(() -> "1".equals(zans.getText().toString()));
        assertEquals(R.mipmap.zaned, imageRes(article, R.id.zanedFlag));
        article.findViewById(R.id.zanLL).performClick();
        Backend.waitFor(() -> "0".equals(zans.getText().toString()));
        assertEquals(R.mipmap.zan, imageRes(article, R.id.zanedFlag));

        // This area collects the post; the server's collection list grows to one entry and shrinks
        // back to none on the second tap.
        article.findViewById(R.id.zhuanfaLL).performClick();
        Backend.waitFor(() -> imageRes(article, R.id.collectFlag) == R.mipmap.star_enable);
        assertEquals(1, collections().size());
        article.findViewById(R.id.zhuanfaLL).performClick();
        Backend.waitFor(() -> imageRes(article, R.id.collectFlag) == R.mipmap.stara_unenale);
        assertEquals(0, collections().size());

        article.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(postId, ((ArticleBean) open.getSerializableExtra(ArticleIntentManager.articleBean)).getFid());
        // The comment area also opens the article detail.
        article.findViewById(R.id.commentLL).performClick();
        assertEquals(ArticleDetailActivity.class.getName(), next(main));
        row.performClick();
        open = shadowOf(main).getNextStartedActivity();
        assertEquals(ActionDetailActivity.class.getName(), open.getComponent().getClassName());
        // An activity row passes only the activity id, not a bean.
        assertEquals(actId, open.getStringExtra(Global.factivityId));

        main.findViewById(R.id.addArticle).performClick();
        open = shadowOf(main).getNextStartedActivity();
        assertEquals(AddOrUpdateArticleActivity.class.getName(), open.getComponent().getClassName());
        // The new article screen is given the logged-in user's bean.
        assertEquals(SelratraAppication.getInstance().getLoginResponseBean().getFuserid(),
                ((UserInfoBean) open.getSerializableExtra(UserIntentManager.UserBean)).getFid());
    }

    @Test
    public void searchTextComesBackToTheListThatAsked() {
        post(other, "春天", "花开了");
        post(other, "冬天", "下雪了");
        MainActivity main = openMain();
        RecyclerView list = feed(main);
        assertEquals(2, list.getAdapter().getItemCount());
        View home = fragment(main, "homeFragment").getView();
        home.findViewById(R.id.searchName).performClick();
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), ask.getComponent().getClassName());
        // The search screen is told which broadcast action to send back, so only the home list
        // receives the result.
        assertEquals(Global.searchNewsListFromSearch, ask.getStringExtra(Global.broadcastAction));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, ask).setup().get();
        ((EditText) search.findViewById(R.id.searchStr)).setText("下雪");
        search.findViewById(R.id.find).performClick();
        // The search screen closes as soon as find is tapped; the list then filters once the
        // server replies.
        assertTrue(search.isFinishing());
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertTrue(StartExample.visibleTexts(list).contains("下雪了"));
        assertEquals("下雪", ((TextView) home.findViewById(R.id.searchName)).getText().toString());
        View circles = fragment(main, "personGroupFragment").getView();
        // The groups page has its own search box; it stays empty, so the result reached only the
        // list that asked.
        assertEquals("", ((TextView) circles.findViewById(R.id.searchName)).getText().toString());
    }

    /** A like the server refuses (the post is gone) shows its message and leaves the count. */
    @Test
    public void refusedLikeShowsServerMessage() {
        String postId = post(other, "标题", "将被删除");
        MainActivity main = openMain();
        RecyclerView list = feed(main);
        // The post is deleted on the server after the feed has shown it, so the row still offers
        // the like.
        b.ok(Address.delPost, "fuserkey", other.getFuserkey(), "fpostId", postId);
        View article = list.findViewHolderForAdapterPosition(0).itemView;
        // Clears earlier toasts, so the wait below can only end on one caused by this tap.
        ShadowToast.reset();
        article.findViewById(R.id.zanLL).performClick();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("不存在"));
        assertEquals("0", ((TextView) article.findViewById(R.id.zanfaCount)).getText().toString());
        assertEquals(R.mipmap.zan, imageRes(article, R.id.zanedFlag));
    }

    /** Check on the way: a reused row shows its images again; the viewer opens at the tapped image. */
    @Test
    public void imageRowsAndBigImageViewer() {
        // The post with three images is older than the one without, so it sits at position 1.
        String withImages = post(other, "有图", "三张图", 3);
        post(other, "无图", "没有图");
        MainActivity main = openMain();
        RecyclerView list = feed(main);
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder bound first to the row without images and then to the one with them shows
        // whether a reused row view shows its images again.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        View images = holder.itemView.findViewById(R.id.images);
        adapter.bindViewHolder(holder, 0); // no images
        assertEquals(View.GONE, images.getVisibility());
        adapter.bindViewHolder(holder, 1); // the same row view reused for the post with images
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.whatsup_item_img3).getVisibility());

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // Each tapped image opens the viewer at its own index: the second image at 1, the third at
        // 2.
        assertEquals(1, viewerPosition(row, R.id.whatsup_item_img2));
        assertEquals(2, viewerPosition(row, R.id.whatsup_item_img3));

        ArticleBean bean = new ArticleBean();
        bean.setFid(withImages);
        Intent intent = new Intent(main, ArticleDetailActivity.class).putExtra(ArticleIntentManager.articleBean, bean);
        Activity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        // The detail screen shows its images only after its reply, so the wait checks both that
        // the view exists and that it is visible.
        Backend.waitFor(() -> detail.findViewById(R.id.whatsup_item_img1) != null
                && detail.findViewById(R.id.whatsup_item_img1).getVisibility() == View.VISIBLE);
        View content = detail.getWindow().getDecorView();
        assertEquals(2, viewerPosition(content, R.id.whatsup_item_img3));
        assertEquals(0, viewerPosition(content, R.id.whatsup_item_img1));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in as the login screen does (session, then chat) and opens the main screen with its feed. */
    private MainActivity openMain() {
        // Logging in to the backend also sets the app's session, which this user then holds; chat
        // login uses the chat name and password from that reply.
        LoginResponseBean me = b.login("13900000001", "pwd111");
        EMClient.getInstance().login(me.getFimUserName(), me.getFimPwd(), null);
        // Runs work posted by the chat login before the main screen is built.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    /** The home list once its first reply is shown, laid out. */
    private RecyclerView feed(MainActivity main) {
        RecyclerView list = (RecyclerView) fragment(main, "homeFragment").getView().findViewById(R.id.homeNews);
        // Waits for the first reply to show any item, then lays the list out so the first rows get
        // view holders.
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        layout(list);
        return list;
    }

    private static void layout(View v) {
        // Measures and lays out at a fixed 1080 by 1800 pixels, so rows are bound without a real
        // window.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1800);
    }

    private static Fragment fragment(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The tag of the one page shown. */
    private static String shown(MainActivity main) {
        // Runs pending main-thread work first so fragment show and hide transactions are applied
        // before reading them. Fails if more than one page is visible; returns null if none is.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = null;
        for (String tag : TABS) {
            if (!fragment(main, tag).isHidden()) {
                assertEquals(null, shown);
                shown = tag;
            }
        }
        return shown;
    }

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.Title)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String next(Activity a) {
        // Each call takes the next started intent, so calls must follow the taps in the same
        // order.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void avatarMenu(MainActivity main, String item) {
        // The avatar image opens a popup menu whose items are picked by text.
        main.findViewById(R.id.personImg).performClick();
        pick(item);
    }

    private static void menu(MainActivity main, String item) {
        fragment(main, "homeFragment").getView().findViewById(R.id.menu).performClick();
        pick(item);
    }

    /** Taps the item of the popup menu shown last. */
    private static void pick(String item) {
        // Reads the item list from the content view of the latest popup window.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_text);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // A fresh row view is made for each item and clicked directly, so an item is found
            // only if its adapter sets the click handler on that view.
            View v = items.getAdapter().getView(i, null, items);
            if (StartExample.visibleTexts(v).contains(item)) {
                v.performClick();
                return;
            }
        }
        // No item with that text was found.
        throw new AssertionError("no menu item " + item);
    }

    private static int imageRes(View row, int id) {
        // Compares drawables by the resource id Robolectric records when loading them.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int viewerPosition(View parent, int imageId) {
        parent.findViewById(imageId).performClick();
        // Tapping an image opens the viewer as a dialog; the position is read from the pager
        // inside it.
        Dialog viewer = ShadowDialog.getLatestDialog();
        int position = find((ViewGroup) viewer.getWindow().getDecorView(), ViewPager.class).getCurrentItem();
        // Dismissed, so the next call reads the dialog that its own tap opens.
        viewer.dismiss();
        return position;
    }

    /**
     * Depth-first search that returns the first view of the type, checking each child before its
     * descendants; returns null if none is found.
     */
    private static <T> T find(ViewGroup g, Class<T> type) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (type.isInstance(c)) return type.cast(c);
            if (c instanceof ViewGroup) {
                T t = find((ViewGroup) c, type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout layout) {
        try {
            // `SwipeRefreshLayout` keeps its listener in a private field, so reflection is the
            // only way to fire a refresh by hand; a failure to read the field ends the test as an
            // assertion error.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) f.get(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private List<Object> collections() {
        // First page, up to 10 entries, of type "1" for the logged-in user; the like-and-collect
        // test counts its entries.
        return b.ok(Address.getCollectionList, "fuserkey", SelratraAppication.getInstance().getLoginResponseBean()
                .getFuserkey(), "fsearchType", "1", "fpageNo", "1", "fpageSize", "10").getJSONArray("retList");
    }

    private String post(LoginResponseBean by, String title, String content) {
        // A post without images.
        return post(by, title, content, 0);
    }

    /** Adds a post with the given number of PNG images (multipart, as the app uploads them). */
    private String post(LoginResponseBean by, String title, String content, int images) {
        try {
            MultipartBuilder form = new MultipartBuilder().type(MultipartBuilder.FORM)
                    .addFormDataPart("fuserkey", by.getFuserkey()).addFormDataPart("ftitle", title)
                    .addFormDataPart("fcontent", content);
            // Each image is its own part, named `fmedia0`, `fmedia1` and so on, carrying 4 bytes
            // that begin like a PNG.
            for (int i = 0; i < images; i++) {
                form.addFormDataPart("fmedia" + i, "p" + i + ".png",
                        RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
            }
            Request request = new Request.Builder().url(b.server.url() + Address.addPost).post(form.build()).build();
            JSONObject reply = JSONObject.parseObject(new OkHttpClient().newCall(request).execute().body().string());
            // The reply itself is the failure message, and code 0 means the post was accepted.
            assertEquals(reply.toJSONString(), 0, reply.getIntValue("code"));
            return reply.getJSONObject("data").getString("fid");
        } catch (java.io.IOException e) {
            // Turns a network failure into a test failure, so callers need not declare
            // `IOException`.
            throw new AssertionError(e);
        }
    }

    private String activity(LoginResponseBean by, String title) {
        // Creates an activity hosted by the given user with fixed times and a place and no
        // attached files, and returns its id.
        return b.ok(Address.addActivity, "fuserkey", by.getFuserkey(), "ftitle", title, "fhosterId", by.getFuserid(),
                "fstartTime", "2030-05-01 09:00", "fendTime", "2030-05-01 11:00", "fcheckInTime", "2030-05-01 08:30",
                "faddress", "图书馆").getString("fid");
    }
}
