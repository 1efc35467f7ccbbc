/*
 * Drives the app's circle screens under Robolectric against a stub backend that each test starts
 * fresh, with two registered users. Tests set up data straight through Backend's HTTP helpers
 * (login, create, close and join circles), then build activities, click views and wait on the main
 * looper until replies change the UI. Screens hand off through the next intent recorded on the
 * launching activity's shadow, and results come back through receiveResult. The helpers at the end
 * find rows, menu entries and dialog buttons by their visible text, so asserted strings must match
 * the app's wording exactly. The session is held on the application object, so the last login
 * decides who the screens and key() act as.
 */
package com.selratra.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selratra.code.activity.AddPersonGroupActivity;
import com.selratra.code.activity.AllUserListActivity;
import com.selratra.code.activity.CirclePersonsActivity;
import com.selratra.code.activity.CricleDetailActivity;
import com.selratra.code.activity.EditCircleActivity;
import com.selratra.code.activity.SysMsgListActivity;
import com.selratra.code.entity.CircleBean;
import com.selratra.code.global.Global;
import com.selratra.code.intent.CircleIntentManager;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Circle jobs: my circles and other circles, create, detail (join, invite, close, delete, quit), edit, members. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    /**
     * Replaced in every setUp, so circles and users from one test are never seen by another.
     */
    private Backend b;

    /**
     * Backend.start points the app's host at the new server's port, so it must run before any
     * activity is built.
     */
    @Before
    public void setUp() {
        b = Backend.start();
        b.register("ann", "pw1234", "Ann");
        b.register("bob", "pw1234", "Bob");
    }

    /**
     * Stops the server started in setUp, whatever the test's outcome.
     */
    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * The logged-in user owns Alpha and a closed Shut and has joined Beta; Gamma belongs only to
     * the other user, so it shows up as the one "other" circle.
     */
    @Test
    public void myCirclesFilterSearchAndOtherCircles() {
        LoginResponseBean bob = b.login("bob", "pw1234");
        // circle returns the new circle's id, kept here so the first user can join it later.
        String beta = circle(bob, "Beta", "0");
        circle(bob, "Gamma", "0");
        LoginResponseBean ann = b.login("ann", "pw1234");
        circle(ann, "Alpha", "0");
        // Closing goes straight to the backend, so Shut is already closed when the screen first
        // loads.
        b.ok(Address.closeCircle, "fuserkey", ann.getFuserkey(), "fcircleId", circle(ann, "Shut", "0"));
        // Beta was created with permit flag "0", and the list below is expected to hold it, so
        // this application counts as joining.
        b.ok(Address.applyJoinCircle, "fuserkey", ann.getFuserkey(), "fcircleId", beta);

        // MainActivity reads the session of the last login, the first user.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = circlesTab(main);
        View list = tab.findViewById(R.id.personNews);
        // The list fills only after the reply arrives, so the wait comes before the full check.
        Backend.waitFor(() -> texts(list).contains("Beta"));
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("Shut", "Beta", "Alpha")));

        // filter 创建人 -> 我创建的
        tab.findViewById(R.id.searcheView).findViewById(R.id.menu).performClick();
        // pick reads the latest popup window, which the menu click just opened.
        pick("我创建的");
        Backend.waitFor(() -> !texts(list).contains("Beta") && texts(list).contains("Alpha"));
        assertTrue(texts(list).contains("Shut"));
        TextView count = tab.findViewById(R.id.otherCircleCount);
        // The count view is only shown once its reply is in, so its text is read after this wait.
        Backend.waitFor(() -> count.isShown());
        // Worked count: four circles exist, three belong to or were joined by this user, leaving
        // Gamma as the single other one.
        assertEquals("还有其它圈子共1个", count.getText().toString());

        count.performClick();
        // getNextStartedActivity takes the intent the count click fired; it is then used to build
        // the real screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherCircleActivity.class.getName(), next.getComponent().getClassName());
        Activity others = Robolectric.buildActivity(OtherCircleActivity.class, next).setup().get();
        View otherList = others.findViewById(R.id.personNews);
        Backend.waitFor(() -> texts(otherList).contains("Gamma"));
        assertFalse(texts(otherList).contains("Beta"));

        // search through the search screen, then filter 状态
        tab.findViewById(R.id.searchName).performClick();
        // The tab's own list is watched afterwards, so the query typed on the search screen
        // reaches the tab without the test passing anything back.
        Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        ((TextView) search.findViewById(R.id.searchStr)).setText("Alp");
        search.findViewById(R.id.find).performClick();
        // Of the three titles, only Alpha contains "Alp", so Shut dropping out marks the search as
        // applied.
        Backend.waitFor(() -> !texts(list).contains("Shut"));
        assertTrue(texts(list).contains("Alpha"));
        tab.findViewById(R.id.searcheView).findViewById(R.id.menu).performClick();
        // Alpha is open, so the closed-status filter removes it and the normal-status filter below
        // brings it back.
        pick("关闭");
        Backend.waitFor(() -> !texts(list).contains("Alpha"));
        tab.findViewById(R.id.searcheView).findViewById(R.id.menu).performClick();
        pick("正常");
        Backend.waitFor(() -> texts(list).contains("Alpha"));
    }

    /**
     * The host's part: the create screen shows the picked cover with ImageView.setImageURI, which decodes through
     * ImageDecoder. Robolectric 4.18.1's legacy ImageDecoder can't make a decoder on SDK 35, and its native
     * graphics has no library for every machine, so here the file is decoded with BitmapFactory instead.
     */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * Only sources whose class is ContentResolverSource take the BitmapFactory path; every
         * other source is sent to the unshadowed static method.
         */
        @Implementation
        protected static Drawable decodeDrawable(ImageDecoder.Source src, ImageDecoder.OnHeaderDecodedListener l)
                throws IOException {
            if (!src.getClass().getSimpleName().equals("ContentResolverSource")) {
                return reflector(Real.class).decodeDrawable(src, l);
            }
            // The Uri is read from the source's private mUri field and its path is given to
            // decodeFile, so this handles URIs whose path is a file on disk, as pickImage's are.
            Uri uri = ReflectionHelpers.getField(src, "mUri");
            Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
            // decodeFile returns null when the file can't be decoded; the IOException fits the
            // declared throws of decodeDrawable.
            if (bitmap == null) throw new IOException("no image: " + uri);
            return new BitmapDrawable(null, bitmap);
        }

        @ForType(ImageDecoder.class)
        interface Real {
            @Static
            @Direct
            Drawable decodeDrawable(ImageDecoder.Source src, ImageDecoder.OnHeaderDecodedListener l);
        }
    }

    /**
     * The decoder shadow is installed for this test alone, the one that shows a picked cover on
     * the create screen.
     */
    @Test
    @Config(shadows = FileImageDecoder.class)
    public void createCircleShowsInMyCircles() throws Exception {
        b.login("ann", "pw1234");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = circlesTab(main);
        tab.findViewById(R.id.addPersonGroup).performClick();
        Activity add = Robolectric.buildActivity(AddPersonGroupActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        // Submitting the empty form only shows a toast; no circle is made.
        add.findViewById(R.id.rightTitle).performClick();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());

        type(add, R.id.ftitle, "Delta");
        type(add, R.id.zongzhi, "Delta aim");
        type(add, R.id.desc, "About Delta");
        type(add, R.id.shouzhe, "Be kind");
        // Ticking this box is what makes fpermitNeed come back as "1" below.
        add.findViewById(R.id.checkShneghe).performClick();
        add.findViewById(R.id.cover).performClick();
        // pickImage answers the selector the cover click started, so it must follow that click.
        pickImage(add);
        add.findViewById(R.id.rightTitle).performClick();
        // The create screen finishes itself on success, which is the signal that the reply was
        // handled.
        Backend.waitFor(add::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        View list = tab.findViewById(R.id.personNews);
        Backend.waitFor(() -> texts(list).contains("Delta"));
        assertTrue(texts(list).contains("About Delta"));
        // The user has made only this one circle, so it is at index 0 of the first page.
        JSONObject c = b.ok(Address.searchCircleList, "fuserkey", key(), "fpageNo", "1", "fpageSize", "10")
                .getJSONArray("retList").getJSONObject(0);
        assertEquals("1", c.getString("fpermitNeed"));
        // The cover URL points at the local stub server, showing the picked file was uploaded
        // there.
        assertTrue(c.getString("fimgUrl").startsWith("http://127.0.0.1:"));
    }

    @Test
    public void detailApplyToJoinAndInvite() {
        // Beta has permit flag "1", so joining it needs the owner's approval.
        circle(b.login("bob", "pw1234"), "Beta", "1");
        LoginResponseBean ann = b.login("ann", "pw1234");
        String alpha = circle(ann, "Alpha", "0");

        // apply: from the other circles; the owner must approve
        Intent i = new Intent().putExtra(Global.frespid, ann.getFuserid());
        Activity others = Robolectric.buildActivity(OtherCircleActivity.class, i).setup().get();
        RecyclerView rows = others.findViewById(R.id.personNews);
        Backend.waitFor(() -> texts(rows).contains("Beta"));
        row(rows, "Beta").performClick();
        Activity detail = Robolectric.buildActivity(CricleDetailActivity.class, shadowOf(others).getNextStartedActivity())
                .setup().get();
        TextView join = detail.findViewById(R.id.toSignUp);
        // The join label appears only after the circle's details load, so clicking earlier could
        // hit an unready button.
        Backend.waitFor(() -> "申请加入".contentEquals(join.getText()));
        join.performClick();
        // The note dialog comes from the com.selvenor.code library, hence that library's R for its
        // ids.
        Dialog note = ShadowDialog.getLatestDialog();
        ((TextView) note.findViewById(com.selvenor.code.R.id.note)).setText("let me in");
        note.findViewById(com.selvenor.code.R.id.dialog_message_ok_button).performClick();
        // The join button is disabled once the application is sent; waiting on that covers the
        // async reply.
        Backend.waitFor(() -> !join.isEnabled());
        assertEquals("申请成已发送", ShadowToast.getTextOfLatestToast());

        // Logging in as the owner switches the session, so the message screen lists what the owner
        // received, including the applicant's name.
        b.login("bob", "pw1234");
        Activity msgs = Robolectric.buildActivity(SysMsgListActivity.class).setup().get();
        Backend.waitFor(() -> texts(msgs.findViewById(R.id.msgList)).contains("Ann"));

        // invite: the owner picks a user
        b.login("ann", "pw1234");
        detail = detail(alpha);
        menu(detail, "邀请朋友加入圈子");
        // The user picker is started for a result; the shadow records it so the result can be
        // handed back by hand below.
        ShadowActivity.IntentForResult forResult = shadowOf(detail).getNextStartedActivityForResult();
        Activity users = Robolectric.buildActivity(AllUserListActivity.class, forResult.intent).setup().get();
        RecyclerView userRows = users.findViewById(R.id.persons);
        Backend.waitFor(() -> texts(userRows).contains("Bob"));
        row(userRows, "Bob").performClick();
        // Confirming the invite dialog makes the picker set its result and finish.
        ShadowDialog.getLatestDialog().findViewById(com.selvenor.code.R.id.dialog_message_ok_button).performClick();
        assertTrue(users.isFinishing());
        // Results are not carried between separately built activities, so the picker's code and
        // intent are given to the detail screen by hand.
        shadowOf(detail).receiveResult(forResult.intent, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
        Backend.waitFor(() -> "邀请成已发送".equals(ShadowToast.getTextOfLatestToast()));
        b.login("bob", "pw1234");
        // key() now belongs to the invited user, who should see exactly one entry in the
        // message-person list.
        assertEquals(1, b.ok(Address.getMsgPersonList, "fuserkey", key(), "fpageNo", "1", "fpageSize", "10")
                .getJSONArray("retList").size());
    }

    @Test
    public void detailQuitCloseDelete() {
        LoginResponseBean ann = b.login("ann", "pw1234");
        String alpha = circle(ann, "Alpha", "0"), shut = circle(ann, "Shut", "0"), gone = circle(ann, "Gone", "0");
        // The login inside this call switches the session to the second user, so the detail screen
        // opens as a member, who may quit.
        b.ok(Address.applyJoinCircle, "fuserkey", b.login("bob", "pw1234").getFuserkey(), "fcircleId", alpha);

        Activity detail = detail(alpha);
        menu(detail, "退出圈子");
        confirm();
        Backend.waitFor(detail::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // freqRole is read for the second user, whose session is still current; "0" after
        // quitting.
        assertEquals("0", b.ok(Address.getCircleInfo, "fuserkey", key(), "fcircleId", alpha).getString("freqRole"));

        // Back to the owner, since closing and deleting are owner actions.
        b.login("ann", "pw1234");
        detail = detail(shut);
        menu(detail, "关闭圈子");
        confirm();
        Backend.waitFor(detail::isFinishing);
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        detail = detail(gone);
        menu(detail, "删除圈子");
        confirm();
        Backend.waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        JSONObject mine = b.ok(Address.searchCircleList, "fuserkey", key(), "fpageNo", "1", "fpageSize", "10");
        // Worked count: three circles made, one deleted, two remain, the closed one included.
        assertEquals(2, mine.getJSONArray("retList").size());
        assertEquals("1", b.ok(Address.getCircleInfo, "fuserkey", key(), "fcircleId", shut).getString("fclose"));
    }

    @Test
    public void refusalsFromTheServerAreShown() {
        LoginResponseBean ann = b.login("ann", "pw1234");
        String alpha = circle(ann, "Alpha", "0"), shut = circle(ann, "Shut", "0");
        Activity detail = detail(alpha);
        menu(detail, "退出圈子");
        confirm();
        // The owner's quit is refused; the server's message is shown as a toast and the screen
        // stays open.
        Backend.waitFor(() -> "创建者不能退出圈子，可以关闭或删除圈子".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());

        b.login("bob", "pw1234");
        // The screen loads while Shut is still open; closing it afterwards through the backend
        // makes the join click reach a server refusal.
        Activity other = detail(shut);
        b.ok(Address.closeCircle, "fuserkey", ann.getFuserkey(), "fcircleId", shut);
        other.findViewById(R.id.toSignUp).performClick();
        Backend.waitFor(() -> "圈子已关闭".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the join button stays enabled, unlike after a sent application.
        assertTrue(other.findViewById(R.id.toSignUp).isEnabled());
    }

    @Test
    public void editCircleFieldsAndCover() throws Exception {
        String alpha = circle(b.login("ann", "pw1234"), "Alpha", "0");
        Activity detail = detail(alpha);
        menu(detail, "编辑圈子");
        ShadowActivity.IntentForResult forResult = shadowOf(detail).getNextStartedActivityForResult();
        // The edit screen must be started with editCircleCode so the detail screen can tell its
        // result apart.
        assertEquals(CircleIntentManager.editCircleCode, forResult.requestCode);
        Activity edit = Robolectric.buildActivity(EditCircleActivity.class, forResult.intent).setup().get();

        edit.findViewById(R.id.ftitle).performClick();
        // An empty title is refused with a toast and is not saved.
        answer("");
        Backend.waitFor(() -> "标题不能为空".equals(ShadowToast.getTextOfLatestToast()));
        edit.findViewById(R.id.ftitle).performClick();
        answer("Alpha Two");
        // Each field is saved from its own dialog; the later edits are not waited on one by one,
        // only the upload toast is, before the server is read.
        Backend.waitFor(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Alpha Two", ((TextView) edit.findViewById(R.id.ftitle)).getText().toString());
        edit.findViewById(R.id.zongzhi).performClick();
        answer("New aim");
        edit.findViewById(R.id.desc).performClick();
        answer("New desc");
        edit.findViewById(R.id.shouzhe).performClick();
        answer("New rules");
        // Ticking the box turns fpermitNeed to "1", checked in the joined string below.
        edit.findViewById(R.id.checkShneghe).performClick();
        edit.findViewById(R.id.cover).performClick();
        pickImage(edit);
        Backend.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject c = b.ok(Address.getCircleInfo, "fuserkey", key(), "fcircleId", alpha);
        // All five fields are joined into one string so a single failure shows every value at
        // once.
        assertEquals("Alpha Two|New aim|New desc|New rules|1", c.getString("ftitle") + "|" + c.getString("fpurpose")
                + "|" + c.getString("fdesc") + "|" + c.getString("fnotice") + "|" + c.getString("fpermitNeed"));
        assertFalse(c.getString("fimgUrl").isEmpty());

        // Leaving through the left title finishes the edit screen with a result; handing it to the
        // detail screen makes it show the new title and rules.
        edit.findViewById(R.id.leftTitle).performClick();
        assertTrue(edit.isFinishing());
        shadowOf(detail).receiveResult(forResult.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Alpha Two", ((TextView) detail.findViewById(R.id.actionTitle)).getText().toString());
        assertEquals("New rules", ((TextView) detail.findViewById(R.id.circleShouZe)).getText().toString());
    }

    @Test
    public void membersListSearchAndRoles() {
        String alpha = circle(b.login("ann", "pw1234"), "Alpha", "0");
        b.ok(Address.applyJoinCircle, "fuserkey", b.login("bob", "pw1234").getFuserkey(), "fcircleId", alpha);
        b.login("ann", "pw1234");
        Activity detail = detail(alpha);
        // The menu entry's text carries the member count: the owner plus one member gives 2.
        menu(detail, "参与人数（2人)");
        Intent next = shadowOf(detail).getNextStartedActivity();
        Activity persons = Robolectric.buildActivity(CirclePersonsActivity.class, next).setup().get();
        // The member list lives in a fragment found by its tag "personFragment".
        View view = ((FragmentActivity) persons).getSupportFragmentManager().findFragmentByTag("personFragment").getView();
        RecyclerView groups = view.findViewById(R.id.persons);
        Backend.waitFor(() -> texts(groups).contains("Bob"));
        // Rows come as group headers each followed by their users: the creator group, then the
        // member group.
        assertEquals(java.util.Arrays.asList("创建者", "Ann", "成员", "Bob"), texts(groups));

        // The chat view inside the member's row opens the role menu.
        row(groups, "Bob").findViewById(R.id.chat).performClick();
        pick("管理员");
        Backend.waitFor(() -> texts(groups).contains("管理员"));
        assertEquals("修改角色成功", ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Arrays.asList("创建者", "Ann", "管理员", "Bob"), texts(groups));

        view.findViewById(R.id.searchName).performClick();
        Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(persons).getNextStartedActivity())
                .setup().get();
        ((TextView) search.findViewById(R.id.searchStr)).setText("Bo");
        search.findViewById(R.id.find).performClick();
        // Searching "Bo" leaves only the second user's group, so the creator group drops out.
        Backend.waitFor(() -> !texts(groups).contains("Ann"));
        assertEquals(java.util.Arrays.asList("管理员", "Bob"), texts(groups));
    }

    @Test
    public void membersListLoadsTheNextPage() {
        String alpha = circle(b.login("ann", "pw1234"), "Alpha", "0");
        // Eleven more members plus the owner make twelve, the count in the menu entry below.
        for (int i = 1; i <= 11; i++) {
            b.register("m" + i, "pw1234", "M" + i);
            b.ok(Address.applyJoinCircle, "fuserkey", b.login("m" + i, "pw1234").getFuserkey(), "fcircleId", alpha);
        }
        b.login("ann", "pw1234");
        Activity detail = detail(alpha);
        menu(detail, "参与人数（12人)");
        Activity persons = Robolectric.buildActivity(CirclePersonsActivity.class, shadowOf(detail).getNextStartedActivity())
                .setup().get();
        View view = ((FragmentActivity) persons).getSupportFragmentManager().findFragmentByTag("personFragment").getView();
        RecyclerView groups = view.findViewById(R.id.persons);
        Backend.waitFor(() -> texts(groups).contains("M9"));
        // Ten members came in two groups; scrolling to the end brings the next page in a third.
        groups.smoothScrollToPosition(1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Backend.waitFor(() -> groups.getAdapter().getItemCount() == 3);
        // Scrolling to the third group lays it out, so its texts can be seen.
        groups.scrollToPosition(2);
        Backend.waitFor(() -> texts(groups).contains("M11"));
    }

    // ------------------------------------------------------------------ helpers

    private String circle(LoginResponseBean who, String title, String permitNeed) {
        // The purpose is the title plus " aim"; the new circle's id is read from the reply's fid.
        return b.ok(Address.addCircle, "fuserkey", who.getFuserkey(), "ftitle", title, "fpurpose", title + " aim",
                "fpermitNeed", permitNeed).getString("fid");
    }

    private static String key() {
        // The session key of whoever logged in last.
        return SelratraAppication.getInstance().getLoginResponseBean().getFuserkey();
    }

    /** The detail screen as a circle list row opens it (the row's bean from the logged-in user's view). */
    private Activity detail(String circleId) {
        // The bean is built from getCircleInfo as the current user sees it, round-tripped through
        // JSON into CircleBean.
        CircleBean bean = JSON.parseObject(b.ok(Address.getCircleInfo, "fuserkey", key(), "fcircleId", circleId)
                .toJSONString(), CircleBean.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CricleDetailActivity.class)
                .putExtra(CircleIntentManager.circleBean, bean);
        Activity detail = Robolectric.buildActivity(CricleDetailActivity.class, i).setup().get();
        // The screen is ready once its title shows the circle's; contentEquals is used because
        // getText returns a CharSequence.
        Backend.waitFor(() -> bean.getFtitle().contentEquals(((TextView) detail.findViewById(R.id.actionTitle)).getText()));
        return detail;
    }

    /** Opens the title's menu (the image at its right) and picks an entry. */
    private void menu(Activity a, String entry) {
        // Clicking personImg opens the popup that pick then searches.
        a.findViewById(R.id.personImg).performClick();
        pick(entry);
    }

    private static void confirm() {
        // Clicks OK on the most recent dialog, as the confirmations of quit, close and delete
        // need.
        ShadowDialog.getLatestDialog().findViewById(com.selvenor.code.R.id.dialog_message_ok_button).performClick();
    }

    /** Types into the latest input dialog and confirms it. */
    private static void answer(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(com.selvenor.code.R.id.note)).setText(text);
        d.findViewById(com.selvenor.code.R.id.dialog_message_ok_button).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Answers the images selector the screen started with one small image file. */
    private static void pickImage(Activity a) throws Exception {
        // Consumes the selector's for-result intent, so it must come after the click that opened
        // the selector.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        // An 8×8 RGB PNG is written with the desktop ImageIO into the app's cache directory.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getPath());
        // The path list is returned under the "selector_results" extra with RESULT_OK, as the
        // selector's answer.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selector_results", paths));
    }

    /** The row showing this text (in a list of groups, the user's row within its group). */
    private static View row(RecyclerView list, String text) {
        // Only children that are laid out are searched, so rows scrolled off screen are not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, text) == null) continue;
            // A row with a userList is a group; the inner user row holding the text is returned so
            // clicks land on that user.
            ViewGroup users = row.findViewById(R.id.userList);
            if (users == null) return row;
            for (int j = 0; j < users.getChildCount(); j++)
                if (find(users.getChildAt(j), text) != null) return users.getChildAt(j);
        }
        throw new AssertionError("no row " + text);
    }

    /** Picks the circles tab of the main screen; returns the tab's view. */
    private static View circlesTab(Activity main) {
        main.findViewById(R.id.personGroup).performClick();
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("personGroupFragment").getView();
    }

    /** Clicks the entry with this text in the latest popup menu (a flat list, or father groups with children). */
    private void pick(String text) {
        // The entries live in the list_text ListView of the latest popup window.
        ListView lv = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.selvenor.code.R.id.list_text);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row view for each entry, so
            // off-screen entries can be searched too.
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
        // Depth-first search that returns the first TextView whose text equals the given one
        // exactly.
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
