/*
 * Drives the app's article screens under Robolectric against a backend started for each test,
 * covering writing, editing, deleting, reading, comments, likes, collections, sharing to circles,
 * searching and paging. Each test seeds data with b.ok calls to server addresses. It then builds
 * activities from the intents the screens start, taking each one off the shadow with
 * getNextStartedActivity. Results go back to the earlier screen with receiveResult. Asynchronous
 * loads are awaited through Backend.waitFor on adapter counts, visible texts or toasts, and the
 * helpers at the end open screens, pick menu entries, fake picker results and force list layout so
 * rows can be clicked.
 */
package com.selratra.code;

import static com.selratra.code.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import com.selratra.code.activity.ArticleDetailActivity;
import com.selratra.code.activity.SearchActivity;
import com.selratra.code.activity.UserArticlesActivity;
import com.selratra.code.activity.CircleArticlesActivity;
import com.selratra.code.activity.ShareListActivity;
import com.selratra.code.address.Address;
import com.selratra.code.entity.ArticleBean;
import com.selratra.code.entity.CircleBean;
import com.selratra.code.entity.UserInfoBean;
import com.selratra.code.entity.response.LoginResponseBean;
import com.selratra.code.global.Global;
import com.selratra.code.intent.ArticleIntentManager;
import com.selratra.code.intent.CircleIntentManager;
import com.selratra.code.intent.UserIntentManager;
import com.selvenor.code.widge.ShowBigImagDialog;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Article jobs: write, edit and delete, read with comments, likes and collections, lists by user and by circle. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * Started before and stopped after every test; all seeding and all server-side read-backs go
     * through it.
     */
    private Backend b;
    /**
     * Session of the first registered user, whose key and id fill nearly every seeding call; the
     * reading test replaces it with a second login.
     */
    private LoginResponseBean me;

    /**
     * Each test starts with its own backend and one registered, logged-in user.
     */
    @Before
    public void setUp() {
        b = Backend.start();
        b.register("13800000001", "pw123456", "Ann");
        // The returned bean supplies fuserkey for requests and fuserid for the user beans passed
        // to list screens.
        me = b.login("13800000001", "pw123456");
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Writes an article on the add screen, picking a circle through the share list and two images
     * through the picker, then finds it in that circle's list and in the home feed with a media
     * count of 2.
     */
    @Test
    public void writeArticleWithImagesSharedToCircle() throws Exception {
        // The circle exists before the share list opens, so that list has exactly one row to pick;
        // its fid is needed later to open the circle's list.
        String circle = b.ok(Address.addCircle, "fuserkey", me.getFuserkey(), "ftitle", "Optics").getString("fid");
        // opened as the home screen's add button opens it
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddOrUpdateArticleActivity.class);
        // The extras carry only the user id, set on a bare UserInfoBean stored as a Serializable.
        Bundle extras = new Bundle();
        UserInfoBean user = new UserInfoBean();
        user.setFid(me.getFuserid());
        extras.putSerializable(UserIntentManager.UserBean, user);
        // setup() runs the activity through create, start and resume, so its views exist before
        // text is typed into them.
        AddOrUpdateArticleActivity add = Robolectric.buildActivity(AddOrUpdateArticleActivity.class, open.putExtras(extras)).setup().get();
        ((EditText) add.findViewById(R.id.articleTile)).setText("Lenses");
        ((EditText) add.findViewById(R.id.articleContent)).setText("How lenses bend light");

        // Clicking the share row starts ShareListActivity; the intent popped here is kept, as it
        // must be passed back as the request in receiveResult.
        add.findViewById(R.id.shareToRl).performClick();
        Intent toShare = shadowOf(add).getNextStartedActivity();
        ShareListActivity share = Robolectric.buildActivity(ShareListActivity.class, toShare).setup().get();
        RecyclerView circles = share.findViewById(R.id.files);
        // The circle rows load asynchronously, and row() needs the single row to be in the adapter
        // first.
        Backend.waitFor(() -> circles.getAdapter().getItemCount() == 1);
        // row() lays the list out first, so the holder at position 0 exists to be clicked.
        row(circles, 0).performClick();
        click(share, "保存");
        // Saving finishes the share screen; its result code and intent are replayed into the add
        // screen, which is how the circle title reaches the shareTo label.
        assertTrue(share.isFinishing());
        shadowOf(add).receiveResult(toShare, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        assertEquals("Optics", ((TextView) add.findViewById(R.id.shareTo)).getText().toString());

        // The first image slot opens the picker, and picked() writes real files so the returned
        // paths exist on disk.
        add.findViewById(R.id.whatsup_item_img1).performClick();
        Intent toPick = shadowOf(add).getNextStartedActivity();
        assertEquals(ImagesSelectorActivity.class.getName(), toPick.getComponent().getClassName());
        shadowOf(add).receiveResult(toPick, Activity.RESULT_OK, picked("a.jpg", "b.jpg"));
        // the add slot after two previews reopens the picker with both ticked, nine in all
        add.findViewById(R.id.whatsup_item_img3).performClick();
        Intent again = shadowOf(add).getNextStartedActivity();
        // With two already chosen, the picker is reopened with the full cap of 9 rather than the 7
        // slots left.
        assertEquals(9, again.getIntExtra("selector_max_image_number", 0));
        assertEquals(2, again.getStringArrayListExtra("selector_initial_selected_list").size());

        // Creating uploads the text and both images; waiting for the screen to finish waits out
        // the upload before the toast is read.
        click(add, "创建");
        Backend.waitFor(add::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

        // the circle's article list shows it, with its two images
        CircleArticlesActivity list = openCircleArticles(circle);
        // The circle list also fills asynchronously, so its single row is awaited before its texts
        // are read.
        RecyclerView rows = list.findViewById(R.id.articles);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(list).contains("Lenses"));
        // and the home feed
        JSONObject feed = b.ok(Address.getNewsList, "fuserkey", me.getFuserkey(), "fsearchType", "-1", "fpageNo", "1", "fpageSize", "10");
        assertEquals("Lenses", feed.getJSONArray("retList").getJSONObject(0).getString("ftitle"));
        assertEquals("2", feed.getJSONArray("retList").getJSONObject(0).getString("fmediaCount"));
    }

    /**
     * Edits an article from its detail screen (title through the input dialog, images added and
     * removed), checks each change on the server, then deletes it and waits for the user's list to
     * empty.
     */
    @Test
    public void editArticleTextAndImagesThenDeleteIt() throws Exception {
        // The comment added here is later checked on the detail screen after the edit screen
        // returns.
        String id = b.ok(Address.addPost, "fuserkey", me.getFuserkey(), "ftitle", "Draft", "fcontent", "First words").getString("fid");
        b.ok(Address.addComment, "fuserkey", me.getFuserkey(), "fobjType", "1", "fobjId", id, "fcontent", "Looks good");
        UserArticlesActivity mine = openUserArticles();
        RecyclerView rows = mine.findViewById(R.id.articles);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).performClick();
        Intent toDetail = shadowOf(mine).getNextStartedActivity();
        // The controller is kept, not just the activity, so the detail can be driven through
        // pause, stop and destroy after the delete.
        org.robolectric.android.controller.ActivityController<ArticleDetailActivity> detailCtl =
                Robolectric.buildActivity(ArticleDetailActivity.class, toDetail).setup();
        ArticleDetailActivity detail = detailCtl.get();
        Backend.waitFor(() -> texts(detail).contains("Draft"));

        // menu() opens the title-bar popup and clicks the entry whose text matches.
        menu(detail, "编辑");
        Intent toEdit = shadowOf(detail).getNextStartedActivity();
        AddOrUpdateArticleActivity edit = Robolectric.buildActivity(AddOrUpdateArticleActivity.class, toEdit).setup().get();
        // This header text appears only when the screen is opened for an existing article.
        assertTrue(texts(edit).contains("编辑文章"));
        // Focusing the title field brings up a dialog with a note field instead of editing in
        // place; getLatestDialog returns that dialog.
        edit.findViewById(R.id.articleTile).requestFocus();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.note)).setText("Final");
        input.findViewById(R.id.dialog_message_ok_button).performClick();
        // The field takes the new text only after OK and not at once, hence the wait.
        Backend.waitFor(() -> ((EditText) edit.findViewById(R.id.articleTile)).getText().toString().equals("Final"));

        // add two images through the add slot, then remove the first
        edit.findViewById(R.id.whatsup_item_img1).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, picked("c.jpg", "d.jpg"));
        Backend.waitFor(() -> edit.findViewById(R.id.whatsup_item_img3).getVisibility() == View.VISIBLE);
        edit.findViewById(R.id.whatsup_item_img1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_ok_button).performClick();
        Backend.waitFor(() -> edit.findViewById(R.id.whatsup_item_img3).getVisibility() != View.VISIBLE);
        // a second pick sends only the new image
        edit.findViewById(R.id.whatsup_item_img2).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, picked("e.jpg"));
        Backend.waitFor(() -> edit.findViewById(R.id.whatsup_item_img3).getVisibility() == View.VISIBLE);
        // Read straight from the server before the edit screen is left, so title and images must
        // have been saved as each change was made.
        JSONObject post = b.ok(Address.getPostInfoById, "fuserkey", me.getFuserkey(), "fpostId", id);
        assertEquals("Final", post.getString("ftitle"));
        assertEquals(2, post.getJSONArray("fmediaList").size());
        assertTrue(post.getJSONArray("fmediaList").getJSONObject(0).getString("furl").endsWith(".jpg"));

        // The return image sets a result; replayed into the detail screen, it shows the new title
        // while the existing comment stays listed.
        edit.findViewById(R.id.returnImg).performClick();
        shadowOf(detail).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("Final", "Looks good")));

        // Delete asks for confirmation first; after confirming, the detail finishes with a toast.
        menu(detail, "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_ok_button).performClick();
        Backend.waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The user list is still alive; its count is awaited only after the detail has been
        // destroyed, so the reload must reach it from the detail side.
        detailCtl.pause().stop().destroy();
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }

    /**
     * Same delete path, but starting from a circle's article list, which must drop from one row to
     * none.
     */
    @Test
    public void circleArticleListReloadsAfterADeleteInTheDetail() {
        String circle = b.ok(Address.addCircle, "fuserkey", me.getFuserkey(), "ftitle", "Optics").getString("fid");
        // fshareList is a JSON array string in single-quoted form, each entry an fobjType of 6
        // with the circle's fid, as in every test here that shares to a circle.
        b.ok(Address.addPost, "fuserkey", me.getFuserkey(), "ftitle", "Lenses", "fcontent", "About lenses",
                "fshareList", "[{'fobjType':'6','fobjId':'" + circle + "'}]");
        CircleArticlesActivity list = openCircleArticles(circle);
        RecyclerView rows = list.findViewById(R.id.articles);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).performClick();
        org.robolectric.android.controller.ActivityController<ArticleDetailActivity> detailCtl =
                Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        ArticleDetailActivity detail = detailCtl.get();
        Backend.waitFor(() -> texts(detail).contains("About lenses"));
        menu(detail, "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_ok_button).performClick();
        Backend.waitFor(detail::isFinishing);
        detailCtl.pause().stop().destroy();
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }

    /**
     * While the user article list is open, exactly one receiver matches
     * Global.refreshUserPostList; once it is closed and destroyed, none is left.
     */
    @Test
    public void closedArticleListStopsListening() {
        UserInfoBean user = new UserInfoBean();
        user.setFid(me.getFuserid());
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserArticlesActivity.class)
                .putExtra(UserIntentManager.UserBean, user);
        org.robolectric.android.controller.ActivityController<UserArticlesActivity> mine =
                Robolectric.buildActivity(UserArticlesActivity.class, i).setup();
        Intent reload = new Intent(Global.refreshUserPostList);
        // getReceiversForIntent counts the registered receivers whose filter matches this action.
        assertEquals(1, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getReceiversForIntent(reload).size());
        // The back title is clicked before the lifecycle is torn down, as a user leaving the
        // screen would.
        mine.get().findViewById(R.id.leftTitle).performClick();
        mine.pause().stop().destroy();
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getReceiversForIntent(reload).isEmpty());
    }

    /**
     * For an article already shared to one circle, the edit screen's label starts with that
     * circle, and adding a second keeps the first, both on screen and on the server.
     */
    @Test
    public void editingAnArticlesCirclesKeepsTheOnesItHas() {
        String optics = b.ok(Address.addCircle, "fuserkey", me.getFuserkey(), "ftitle", "Optics").getString("fid");
        b.ok(Address.addCircle, "fuserkey", me.getFuserkey(), "ftitle", "Acoustics");
        String post = b.ok(Address.addPost, "fuserkey", me.getFuserkey(), "ftitle", "Lenses", "fcontent", "About lenses",
                "fshareList", "[{'fobjType':'6','fobjId':'" + optics + "'}]").getString("fid");
        ArticleBean bean = new ArticleBean();
        bean.setFid(post);
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra(ArticleIntentManager.articleBean, bean)).setup().get();
        Backend.waitFor(() -> texts(detail).contains("About lenses"));
        menu(detail, "编辑");
        AddOrUpdateArticleActivity edit = Robolectric.buildActivity(AddOrUpdateArticleActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView label = edit.findViewById(R.id.shareTo);
        // The label is filled from the post's existing share list when the edit screen opens.
        assertEquals("Optics", label.getText().toString());

        edit.findViewById(R.id.shareToRl).performClick();
        Intent toShare = shadowOf(edit).getNextStartedActivity();
        ShareListActivity share = Robolectric.buildActivity(ShareListActivity.class, toShare).setup().get();
        RecyclerView circles = share.findViewById(R.id.files);
        // Both circles must load before the second one can be found by its text.
        Backend.waitFor(() -> circles.getAdapter().getItemCount() == 2);
        // Called only for its layout pass, so Views.clickText can find the rows by their text.
        row(circles, 0);
        assertTrue(Views.clickText(circles, "Acoustics"));
        click(share, "保存");
        shadowOf(edit).receiveResult(toShare, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        // Two comma-separated parts mean two circle titles in the label after the share result is
        // applied.
        Backend.waitFor(() -> label.getText().toString().split(",").length == 2);
        assertTrue(label.getText().toString().contains("Optics"));
        // No create or save button is pressed on the edit screen, so finding both names in
        // shareNameList shows the share change was stored on its own.
        String saved = b.ok(Address.getPostInfoById, "fuserkey", me.getFuserkey(), "fpostId", post).getString("shareNameList");
        assertTrue(saved, saved.contains("Optics") && saved.contains("Acoustics"));
    }

    /**
     * Eleven circles are one more than a page of ten, so scrolling to the end may trigger a second
     * load, which must not append rows already shown; the count has to stay 11.
     */
    @Test
    public void shareListShowsEachCircleOnceAfterScrollingToItsEnd() throws Exception {
        for (int i = 1; i <= 11; i++) b.ok(Address.addCircle, "fuserkey", me.getFuserkey(), "ftitle", "Circle " + i);
        // Built with no extras, since only its share row is used here.
        AddOrUpdateArticleActivity add = Robolectric.buildActivity(AddOrUpdateArticleActivity.class).setup().get();
        add.findViewById(R.id.shareToRl).performClick();
        ShareListActivity share = Robolectric.buildActivity(ShareListActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        RecyclerView circles = share.findViewById(R.id.files);
        Backend.waitFor(() -> circles.getAdapter().getItemCount() == 11);
        scrollToEnd(circles);
        // Ten rounds of a 50 ms sleep and a main-looper idle, 500 ms in all, give any load started
        // by the scroll time to return and add rows before the count is checked.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(11, circles.getAdapter().getItemCount());
    }

    /**
     * Reads an imaged article from a circle's list, checks its texts, enlarges the image, likes
     * and collects it, then comments, replies to the second user and deletes the first user's own
     * comment.
     */
    @Test
    public void readArticleWithCommentsLikesAndCollection() throws Exception {
        String circle = b.ok(Address.addCircle, "fuserkey", me.getFuserkey(), "ftitle", "Optics").getString("fid");
        // The image is uploaded as multipart directly, so the post has stored media without going
        // through the add screen.
        postWithImage("Prisms", circle);
        b.register("13800000002", "pw123456", "Bob");
        LoginResponseBean bob = b.login("13800000002", "pw123456");
        // me is refreshed by a new login after the second user's login, and every later call uses
        // this refreshed session.
        me = b.login("13800000001", "pw123456");
        // postWithImage returns no id, so the post is found as the first entry of the first user's
        // own post list.
        String post = b.ok(Address.searchUserPostList, "fuserkey", me.getFuserkey(), "frespid", me.getFuserid(),
                "fpageNo", "1", "fpageSize", "10").getJSONArray("retList").getJSONObject(0).getString("fid");
        b.ok(Address.addComment, "fuserkey", bob.getFuserkey(), "fobjType", "1", "fobjId", post, "fcontent", "Nice prisms");

        CircleArticlesActivity list = openCircleArticles(circle);
        RecyclerView rows = list.findViewById(R.id.articles);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).performClick();
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The wait covers the comment count text, the title, the author line, the content and the
        // second user's comment.
        Backend.waitFor(() -> texts(detail).containsAll(
                java.util.Arrays.asList("1条评论", "Prisms", "作者:Ann", "How prisms split light", "Nice prisms")));
        View image = detail.findViewById(R.id.whatsup_item_img1);
        assertEquals(View.VISIBLE, image.getVisibility());
        // Clicking the image shows a ShowBigImagDialog, which is dismissed before the like and
        // collect clicks continue on the detail screen.
        image.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowBigImagDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // The like and collect counts each go from nothing to "1" once the server has replied.
        detail.findViewById(R.id.zanLL).performClick();
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.zanCount)).getText().toString().equals("1"));
        detail.findViewById(R.id.shoucangLL).performClick();
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.shoucang)).getText().toString().equals("1"));

        // The comment button pops up the comment box that sendComment fills and sends.
        detail.findViewById(R.id.comment).performClick();
        sendComment("Thanks all");
        Backend.waitFor(() -> texts(detail).contains("2条评论"));
        // a reply to Bob's comment names Bob as the one replied to
        row(detail.findViewById(R.id.commentList), 0).performClick();
        sendComment("Thanks Bob");
        Backend.waitFor(() -> texts(detail).contains("3条评论"));
        // Index 2 is the third comment in the list read here (the second user's, then "Thanks
        // all", then the reply), and fsourceUserName must name the user replied to.
        JSONObject reply = b.ok(Address.getCommentList, "fuserkey", me.getFuserkey(), "fobjType", "1", "fobjId", post,
                "fpageNo", "1", "fpageSize", "10").getJSONArray("retList").getJSONObject(2);
        assertEquals("Thanks Bob", reply.getString("fcontent"));
        assertEquals("Bob", reply.getString("fsourceUserName"));
        // my own comment can be deleted
        row(detail.findViewById(R.id.commentList), 1).performClick();
        // Row 1 is "Thanks all"; confirming its deletion takes the count text from 3 back to 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_ok_button).performClick();
        Backend.waitFor(() -> texts(detail).contains("2条评论"));
        assertTrue(!texts(detail).contains("Thanks all"));
        // fisZaned and fisCollection of "1" show the like and the collection were stored for this
        // user.
        JSONObject seen = b.ok(Address.getPostInfoById, "fuserkey", me.getFuserkey(), "fpostId", post);
        assertEquals("1", seen.getString("fisZaned"));
        assertEquals("1", seen.getString("fisCollection"));
    }

    /**
     * Filters the user's list and the circle's list through the search screen and the circle
     * list's type menu, and opens one result from each.
     */
    @Test
    public void userAndCircleArticleListsSearchAndOpen() {
        String circle = b.ok(Address.addCircle, "fuserkey", me.getFuserkey(), "ftitle", "Optics").getString("fid");
        for (String t : new String[]{"Lenses", "Mirrors", "Prisms"})
            b.ok(Address.addPost, "fuserkey", me.getFuserkey(), "ftitle", t, "fcontent", "About " + t,
                    "fshareList", "[{'fobjType':'6','fobjId':'" + circle + "'}]");

        UserArticlesActivity mine = openUserArticles();
        RecyclerView rows = mine.findViewById(R.id.articles);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // Of the three titles only "Mirrors" contains "Mirr", so the rows drop from 3 to 1.
        search(mine, "Mirr");
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).performClick();
        ArticleDetailActivity a = Robolectric.buildActivity(ArticleDetailActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> texts(a).contains("About Mirrors"));

        CircleArticlesActivity list = openCircleArticles(circle);
        RecyclerView crows = list.findViewById(R.id.articles);
        Backend.waitFor(() -> crows.getAdapter().getItemCount() == 3);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("圈内文章", "Prisms")));
        // The menu button inside the search bar opens a popup of list types; the first entry
        // picked leaves no rows, as only articles were posted, and the second brings all three
        // back.
        list.findViewById(R.id.searcheView).findViewById(R.id.menu).performClick();
        assertTrue(Views.clickText(Views.popup(), "活动"));
        Backend.waitFor(() -> crows.getAdapter().getItemCount() == 0);
        list.findViewById(R.id.searcheView).findViewById(R.id.menu).performClick();
        assertTrue(Views.clickText(Views.popup(), "文章"));
        Backend.waitFor(() -> crows.getAdapter().getItemCount() == 3);
        // "Lens" matches only "Lenses", so one of the three rows remains.
        search(list, "Lens");
        Backend.waitFor(() -> crows.getAdapter().getItemCount() == 1);
        row(crows, 0).performClick();
        ArticleDetailActivity c = Robolectric.buildActivity(ArticleDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> texts(c).contains("About Lenses"));
    }

    /**
     * Twelve posts and eleven comments each fill one page of ten plus a remainder; scrolling to
     * the end must load the rest, taking the lists from 10 to 12 rows and the comments to 11.
     */
    @Test
    public void listsAndCommentsLoadTenAtATime() {
        String circle = b.ok(Address.addCircle, "fuserkey", me.getFuserkey(), "ftitle", "Optics").getString("fid");
        // After the loop, post holds the last post's fid, and all eleven comments go to that post.
        String post = null;
        for (int i = 1; i <= 12; i++)
            post = b.ok(Address.addPost, "fuserkey", me.getFuserkey(), "ftitle", "Note " + i, "fcontent", "Text " + i,
                    "fshareList", "[{'fobjType':'6','fobjId':'" + circle + "'}]").getString("fid");
        for (int i = 1; i <= 11; i++)
            b.ok(Address.addComment, "fuserkey", me.getFuserkey(), "fobjType", "1", "fobjId", post, "fcontent", "Remark " + i);

        RecyclerView mine = openUserArticles().findViewById(R.id.articles);
        Backend.waitFor(() -> mine.getAdapter().getItemCount() == 10);
        scrollToEnd(mine);
        Backend.waitFor(() -> mine.getAdapter().getItemCount() == 12);

        RecyclerView inCircle = openCircleArticles(circle).findViewById(R.id.articles);
        Backend.waitFor(() -> inCircle.getAdapter().getItemCount() == 10);
        scrollToEnd(inCircle);
        Backend.waitFor(() -> inCircle.getAdapter().getItemCount() == 12);

        ArticleBean bean = new ArticleBean();
        bean.setFid(post);
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra(ArticleIntentManager.articleBean, bean)).setup().get();
        // The header count reads 11 while the first loaded page holds only the first comments.
        Backend.waitFor(() -> texts(detail).containsAll(java.util.Arrays.asList("11条评论", "Remark 1")));
        scrollToEnd(detail.findViewById(R.id.commentList));
        Backend.waitFor(() -> ((RecyclerView) detail.findViewById(R.id.commentList)).getAdapter().getItemCount() == 11);
        // page two comes in below the rows read so far: the list is not rebuilt back at its top
        texts(detail);
        RecyclerView comments = detail.findViewById(R.id.commentList);
        // A first visible position above 0 means the list kept its scroll place after page two
        // arrived.
        assertTrue(((android.support.v7.widget.LinearLayoutManager) comments.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    /**
     * Checks the messages shown for an incomplete form, an empty comment and an empty title, and
     * that another user's article hides the title-bar menu.
     */
    @Test
    public void emptyFieldsAndServerRefusalsAreShown() {
        AddOrUpdateArticleActivity add = Robolectric.buildActivity(AddOrUpdateArticleActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.articleTile)).setText("Only a title");
        // With the content left empty, create only shows a toast and the screen stays open.
        click(add, "创建");
        assertEquals("未填写完整", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());

        String post = b.ok(Address.addPost, "fuserkey", me.getFuserkey(), "ftitle", "Kept", "fcontent", "Body").getString("fid");
        ArticleBean bean = new ArticleBean();
        bean.setFid(post);
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra(ArticleIntentManager.articleBean, bean)).setup().get();
        Backend.waitFor(() -> texts(detail).contains("0条评论"));
        detail.findViewById(R.id.comment).performClick();
        // The toast awaited names fcontent, the field left empty, as the reply to the empty
        // comment.
        sendComment("");
        Backend.waitFor(() -> "缺少参数: fcontent".equals(ShadowToast.getTextOfLatestToast()));
        menu(detail, "编辑");
        AddOrUpdateArticleActivity edit = Robolectric.buildActivity(AddOrUpdateArticleActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.articleTile).requestFocus();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.note)).setText("");
        input.findViewById(R.id.dialog_message_ok_button).performClick();
        // The empty title is refused with a toast, and the server still holds "Kept" afterwards.
        Backend.waitFor(() -> "标题不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Kept", b.ok(Address.getPostInfoById, "fuserkey", me.getFuserkey(), "fpostId", post).getString("ftitle"));

        // someone else's article offers no edit or delete menu
        b.register("13800000002", "pw123456", "Bob");
        // The login result is not kept; the detail screen opened next is expected to hide
        // personImg, the button menu() clicks, so no edit or delete entry can be reached.
        b.login("13800000002", "pw123456");
        ArticleDetailActivity other = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra(ArticleIntentManager.articleBean, bean)).setup().get();
        Backend.waitFor(() -> texts(other).contains("Kept"));
        assertTrue(other.findViewById(R.id.personImg).getVisibility() != View.VISIBLE);
    }

    // ------------------------------------------------------------------ helpers

    private UserArticlesActivity openUserArticles() {
        // Opens the current user's article list from a UserInfoBean that carries only the user id,
        // stored under UserIntentManager.UserBean.
        UserInfoBean user = new UserInfoBean();
        user.setFid(me.getFuserid());
        Bundle extras = new Bundle();
        extras.putSerializable(UserIntentManager.UserBean, user);
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserArticlesActivity.class).putExtras(extras);
        return Robolectric.buildActivity(UserArticlesActivity.class, i).setup().get();
    }

    /** Picks an entry of the title bar's menu (the "more" image). */
    private static void menu(Activity a, String entry) {
        // personImg opens a popup window; its list_text ListView holds the entries as adapter
        // items, compared to the text with equals.
        a.findViewById(R.id.personImg).performClick();
        android.widget.ListView l = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_text);
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            if (entry.equals(l.getAdapter().getItem(i))) {
                // The row view is built from the adapter and clicked itself, so its own click
                // listener runs, not the ListView's item listener.
                l.getAdapter().getView(i, null, l).performClick();
                return;
            }
        }
        // A text with no matching entry fails the test here instead of clicking nothing.
        throw new AssertionError("no menu entry " + entry);
    }

    /** Types into the comment box that popped up and sends it. */
    private static void sendComment(String text) {
        // The box is the latest popup window's content, so this must follow right after the click
        // that opens it.
        View box = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) box.findViewById(R.id.comment_content)).setText(text);
        box.findViewById(R.id.comment_send).performClick();
    }

    /** Searches through the search bar: its search screen broadcasts the text back to the list. */
    private static void search(Activity list, String text) {
        // Clicking the search name starts SearchActivity, built here from the intent that click
        // started.
        list.findViewById(R.id.searcheView).findViewById(R.id.searchName).performClick();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) s.findViewById(R.id.searchStr)).setText(text);
        // Pressing find is what sends the typed text back to the list screen.
        s.findViewById(R.id.find).performClick();
    }

    /** Posts an article with one image (multipart, as the app's addPost does) shared to a circle. */
    private void postWithImage(String title, String circle) throws Exception {
        // picked() creates the file, and its one path is read back from the selector_results
        // extra.
        File f = new File(picked("p.jpg").getStringArrayListExtra("selector_results").get(0));
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("fuserkey", me.getFuserkey()).addFormDataPart("ftitle", title)
                .addFormDataPart("fcontent", "How prisms split light")
                .addFormDataPart("fshareList", "[{'fobjType':'6','fobjId':'" + circle + "'}]")
                .addFormDataPart("fmedia0", f.getName(), RequestBody.create(MediaType.parse("image/jpeg"), f)).build();
        // Posted with OkHttp to the backend server's URL plus Address.addPost, the address the add
        // screen uses.
        String reply = new OkHttpClient().newCall(new Request.Builder().url(b.server.url() + Address.addPost).post(body).build())
                .execute().body().string();
        // A reply code of 0 counts as success; on failure the whole reply text becomes the
        // assertion message.
        assertEquals(reply, 0, JSON.parseObject(reply).getIntValue("code"));
    }

    /** Scrolls a list to its last row and lets it come to rest, as a user's swipe does. */
    private static void scrollToEnd(RecyclerView list) {
        // A smooth scroll runs in steps on the main looper, which nothing advances until the loop
        // below does.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Java's | binds tighter than &&, so this reads i < 50 && (not idle | i < 2): at least two
        // 200 ms steps run even if the list is already idle, and at most 50 (10 seconds of looper
        // time).
        for (int i = 0; i < 50 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE | i < 2; i++)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    private CircleArticlesActivity openCircleArticles(String circleId) {
        // The circle is read from the server and turned into a CircleBean through fastjson, so the
        // list screen gets every field the server holds.
        JSONObject c = b.ok(Address.getCircleInfo, "fuserkey", me.getFuserkey(), "fcircleId", circleId);
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CircleArticlesActivity.class)
                .putExtra(CircleIntentManager.circleBean, JSON.parseObject(c.toJSONString(), CircleBean.class));
        return Robolectric.buildActivity(CircleArticlesActivity.class, i).setup().get();
    }

    /** The images selector's reply with new picture files (large enough for its minimum size). */
    private static Intent picked(String... names) throws Exception {
        // The public Pictures directory may not exist in the test environment, so it is created
        // first.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File f = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Each file holds 120000 zero bytes, about 117 KB; only its length is set, not its
                // content.
                out.write(new byte[120000]);
            }
            paths.add(f.getAbsolutePath());
        }
        // The paths go under selector_results, the key postWithImage also reads back.
        return new Intent().putStringArrayListExtra("selector_results", paths);
    }

    private static View row(RecyclerView list, int position) {
        // The list is measured and laid out at 480 by 4000 pixels, so rows at low positions have
        // holders; a row that does not fit has no holder, and .itemView would then throw a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(Activity a) {
        // Idling the main looper first runs pending posted work, so the texts read reflect the
        // latest updates.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return StartExample.visibleTexts(a.getWindow().getDecorView());
    }

    /** Clicks the visible TextView showing exactly this text. */
    private static void click(Activity a, String text) {
        // When no view shows the text, the failure lists every visible text to show what the
        // screen held.
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows " + text + " in " + texts(a));
        v.performClick();
    }
}
