/*
 * Robolectric tests that drive the app's activity screens the way a user would: the calendar,
 * creating, the detail page, editing, participants and the map picker. Each test checks the result
 * on screen and, where it matters, by asking the local server directly. `setUp` starts a fresh
 * `Backend` for each test, registers an organiser and a guest, and logs the organiser in;
 * `tearDown` stops it. Server replies arrive asynchronously, so the tests wait on conditions with
 * `Backend.waitFor` or idle the main looper before asserting. Calling `login` again later switches
 * which user the opened screens act as, and several tests rely on that order.
 */
package com.selratra.code;

import static com.selratra.code.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.selratra.code.activity.ActionDetailActivity;
import com.selratra.code.activity.AddActionActivity;
import com.selratra.code.activity.AddFileActivity;
import com.selratra.code.activity.AllUserListActivity;
import com.selratra.code.activity.CirclePersonsActivity;
import com.selratra.code.activity.EditActionActivity;
import com.selratra.code.activity.MainActivity;
import com.selratra.code.activity.MapActivity;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.LoginResponseBean;
import com.selratra.code.global.Global;
import com.selratra.code.intent.ActionIntentManager;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Activity jobs: the calendar, adding, the detail (sign up, check in, collect, delete), editing, participants, the map picker. */
@RunWith(RobolectricTestRunner.class)
public class ActionTest {
    /**
     * Server for the current test only. It is started in `setUp` and stopped in `tearDown`, so no
     * activities or users carry over between tests.
     */
    private Backend b;
    /**
     * Session of whoever is meant to be the acting user. Tests that log in as the guest and then
     * need the organiser again reassign it.
     */
    private LoginResponseBean me;

    @Before
    public void setUp() {
        b = Backend.start();
        // The display names given here are the texts later searched for in lists and compared
        // against server fields such as `fhostName`.
        b.register("org", "pw123456", "组织者");
        b.register("guest", "pw123456", "参加者");
        // The organiser logs in last, so unless a test logs in again, the screens it opens act as
        // the organiser.
        me = b.login("org", "pw123456");
    }

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void calendarShowsCountsDaysAndPages() {
        // Only the current and next month are involved, so the test behaves the same on any date
        // it runs.
        YearMonth now = YearMonth.now(), next = now.plusMonths(1);
        List<String> day15 = new ArrayList<>();
        // Eleven activities on day 15, starting at 09:10 through 09:20. That is one more than the
        // ten rows the list shows at first, which lets the test check loading of a further page.
        // Their ids are kept in start order, so `day15.get(10)` is the last one.
        for (int i = 0; i < 11; i++) day15.add(act(me, "第" + i + "讲", now.atDay(15) + " 09:" + (10 + i), ""));
        // Day 5 gets a single activity, so its grid cell must read "5\n1". It also gives a row
        // that must disappear once day 15 is selected.
        act(me, "五日活动", now.atDay(5) + " 09:00", "");
        act(me, "下月活动", next.atDay(3) + " 09:00", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.action).performClick();
        View frag = main.getSupportFragmentManager().findFragmentByTag("actionFragment").getView();
        // The calendar grid is read from the flipper's first child. The same lookup is repeated
        // after paging, because the flipper then holds a different grid.
        GridView grid = (GridView) ((ViewGroup) frag.findViewById(R.id.flipper)).getChildAt(0);
        RecyclerView list = frag.findViewById(R.id.calender_recylerView);
        // Each grid cell text is the day number, a newline, then that day's activity count. The
        // list reports ten rows until more are loaded.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 10 && cell(grid, now, 15).equals("15\n11"));
        assertEquals(now.getYear() + "年" + now.getMonthValue() + "月\t", text(frag, R.id.currentMonth));
        assertEquals("5\n1", cell(grid, now, 5));
        assertEquals(View.VISIBLE, frag.findViewById(R.id.calender_header).getVisibility());

        // Selects day 15 by its grid position (see `pos`). Only the absence of the day-5 activity
        // in the list shows the day filter took effect, because the row count stays at ten either
        // way.
        grid.performItemClick(null, pos(now, 15), 0);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 10 && !rowTitles(list).contains("五日活动"));
        // A long scroll followed by three seconds of idling lets the list reach its end and fetch
        // the next page, bringing it to eleven rows.
        list.smoothScrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        // The eleventh row, loaded by that scroll, must open the detail of the last activity
        // created for day 15.
        tap(list, "第10讲");
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(day15.get(10), detail.getStringExtra(Global.factivityId));
        // After the refresh broadcast the selected day reloads from its first page. The count
        // drops back to ten, and the first row is again the earliest one, 第0讲.
        ActionIntentManager.getInstance().broacastActionFrash(main);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 10 && rowTitles(list).get(0).equals("第0讲"));

        frag.findViewById(R.id.nextMonth).performClick();
        // In the next month the only activity is on day 3, so the list holds just that row.
        Backend.waitFor(() -> rowTitles(list).equals(List.of("下月活动")));
        GridView nextGrid = (GridView) ((ViewGroup) frag.findViewById(R.id.flipper)).getChildAt(0);
        assertEquals(next.getYear() + "年" + next.getMonthValue() + "月\t", text(frag, R.id.currentMonth));
        Backend.waitFor(() -> cell(nextGrid, next, 3).equals("3\n1"));
        frag.findViewById(R.id.prevMonth).performClick();
        // Going back to the current month brings the list back to a first page of ten rows.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void addActivityShowsOnItsDay() throws Exception {
        // No extras are passed, so the screen opens empty, as it does when the user starts a new
        // activity.
        AddActionActivity add = Robolectric.buildActivity(AddActionActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.ftitle)).setText("读书会");
        ((EditText) add.findViewById(R.id.actionDesc)).setText("一起读书");
        YearMonth now = YearMonth.now();
        // Months are given 1-based here; `pickTime` converts them for `DatePicker`. Start 14:00,
        // end 16:30 and check-in 13:45 all fall on day 12 of this month.
        pickTime(add, R.id.actionStart, now.getYear(), now.getMonthValue(), 12, 14, 0);
        pickTime(add, R.id.actionEnd, now.getYear(), now.getMonthValue(), 12, 16, 30);
        pickTime(add, R.id.actionQiandao, now.getYear(), now.getMonthValue(), 12, 13, 45);
        // The host field opens the user list directly. The speaker field below first shows a popup
        // in which 站内用户 has to be chosen.
        clickInner(add, R.id.actionZhuchi);
        pickUser(add, "参加者");
        clickInner(add, R.id.actionTeacher);
        tap(popup(), "站内用户");
        pickUser(add, "组织者");
        // Both picked names must now appear among the visible texts of the form.
        assertTrue(StartExample.visibleTexts(add.findViewById(R.id.layout)).containsAll(List.of("参加者", "组织者")));

        add.findViewById(R.id.actionAboultInfo).findViewById(R.id.addItem).performClick();
        tap(popup(), "本地上传");
        // Choosing local upload starts `AddFileActivity`. Its intent is kept so that screen's
        // result can be handed back to this one.
        Intent fileIntent = shadowOf(add).getNextStartedActivity();
        AddFileActivity addFile = Robolectric.buildActivity(AddFileActivity.class, fileIntent).setup().get();
        ((EditText) addFile.findViewById(R.id.fileTile)).setText("讲义");
        ((EditText) addFile.findViewById(R.id.fileDesc)).setText("第一章");
        addFile.findViewById(R.id.filePath).performClick();
        File pdf = file("notes.pdf", "%PDF-1.4 notes");
        // Answers the file chooser with a file URI, as a picker app would.
        shadowOf(addFile).receiveResult(shadowOf(addFile).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        addFile.findViewById(R.id.confirm).performClick();
        Backend.waitFor(addFile::isFinishing);
        // Passes `AddFileActivity`'s own result code and data back to the form, which must then
        // list the file by its title.
        shadowOf(add).receiveResult(fileIntent, shadowOf(addFile).getResultCode(), shadowOf(addFile).getResultIntent());
        assertNotNull(find(add.findViewById(R.id.actionAboultInfo), "讲义"));

        add.findViewById(R.id.getLoc).performClick();
        Intent mapIntent = shadowOf(add).getNextStartedActivity();
        // The map screen answers with `MapActivity.getLocResultCode`, not `RESULT_OK`. The
        // coordinates, address and city ride as extras.
        shadowOf(add).receiveResult(mapIntent, MapActivity.getLocResultCode, new Intent().putExtra("latitude", 31.2)
                .putExtra("longitude", 121.5).putExtra("address", "图书馆").putExtra("city", "上海"));
        add.findViewById(R.id.imags).performClick();
        File cover = file("cover.jpg", "\u00ff\u00d8 cover");
        // The image selector answers with a list of paths under `selector_results`; only one cover
        // is given.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selector_results", new ArrayList<>(List.of(cover.getPath()))));
        add.findViewById(R.id.rightTitle).performClick();
        Backend.waitFor(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Reads day 12 straight from the server to confirm that every field made it through, not
        // just the toast.
        JSONObject day = b.ok(Address.getCalendarActivityList, "fuserkey", me.getFuserkey(), "fyear", "" + now.getYear(),
                "fmonth", "" + now.getMonthValue(), "fday", "12").getJSONArray("retList").getJSONObject(0);
        assertEquals("读书会", day.getString("ftitle"));
        assertEquals(now.atDay(12) + " 14:00", day.getString("fstartTime"));
        assertEquals("参加者", day.getString("fhostName"));
        assertEquals("组织者", day.getString("fspeakerName"));
        assertEquals("图书馆", day.getString("faddress"));
        assertEquals("讲义", day.getJSONArray("fmediaList").getJSONObject(0).getString("ftitle"));
        // The cover URL must point at the local test server, showing that the image was uploaded
        // rather than kept as a local path.
        assertTrue(day.getString("fcoverUrl").startsWith("http://127.0.0.1"));
    }

    @Test
    public void addActivityRefusesMissingFields() {
        AddActionActivity add = Robolectric.buildActivity(AddActionActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.ftitle)).setText("只有标题");
        // Only the title is filled. Submitting must be refused with a toast, and the screen must
        // stay open.
        add.findViewById(R.id.rightTitle).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void detailSignUpCheckInCollectDelete() throws Exception {
        // The poster is uploaded first, and its media id goes into the new activity's media list
        // so the detail has a file to download.
        String png = upload(me, "poster.png", "\u0089PNG poster");
        String id = act(me, "沙龙", YearMonth.now().plusMonths(1).atDay(5) + " 10:00", png);
        // Logging in as the guest makes the detail opened next act as the guest, a user who has
        // not signed up.
        LoginResponseBean guest = b.login("guest", "pw123456");
        ActionDetailActivity detail = detail(id);
        assertEquals("沙龙", text(detail, R.id.actionTitle));
        assertEquals(YearMonth.now().plusMonths(1).atDay(5) + " 10:00", text(detail, R.id.startTime));
        assertEquals("讲师:组织者", text(detail, R.id.teacherName));
        List<Marker> markers = ((MapView) detail.findViewById(R.id.actionMap)).getMap().getMarkers();
        // 31.2 is the latitude `act` always sends, so the detail map marker must sit there.
        assertEquals(31.2, markers.get(0).getPosition().latitude, 1e-9);
        // Order is sign-up, cancel and check-in code (see `buttons`). A user who has not signed up
        // sees only sign-up.
        assertEquals(List.of(View.VISIBLE, View.GONE, View.GONE), buttons(detail));

        detail.findViewById(R.id.toSignUp).performClick();
        Backend.waitFor(() -> buttons(detail).equals(List.of(View.GONE, View.VISIBLE, View.VISIBLE)));
        assertEquals("您已报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("报名人数:1人", text(detail, R.id.actionPersonCount));
        detail.findViewById(R.id.cancelSignUp).performClick();
        // Cancelling asks for confirmation first; the dialog's OK button completes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_ok_button).performClick();
        Backend.waitFor(() -> buttons(detail).equals(List.of(View.VISIBLE, View.GONE, View.GONE)));
        assertEquals("您已取消报名", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.toSignUp).performClick();
        // Signs up again, because the check-in code button only shows for a user who has signed
        // up.
        Backend.waitFor(() -> buttons(detail).get(2) == View.VISIBLE);
        // the check-in code: a download that fails (no folder to keep it in) is tried again on the next tap
        File store = new File(Environment.getExternalStorageDirectory(), "selratra/img/header");
        // Creating a plain file where the app expects a folder makes the folder impossible to
        // create, so the first download attempt fails.
        store.getParentFile().mkdirs();
        // The assert makes sure the blocking file is really new, so the first attempt is known to
        // fail for this reason.
        assertTrue(store.createNewFile());
        detail.findViewById(R.id.fqrcodeActivity).performClick();
        // The failure is only visible in the log under tag qr520, so the test waits for that
        // message rather than for anything on screen.
        Backend.waitFor(() -> ShadowLog.getLogsForTag("qr520").stream().anyMatch(l -> l.msg.equals("下载失败")));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        // Removing the blocker lets the next tap download the code, which then shows in the
        // dialog's image.
        store.delete();
        detail.findViewById(R.id.fqrcodeActivity).performClick();
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.bigImg);
        Backend.waitFor(() -> code.getDrawable() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();

        // Downloading a material turns its row label from 下载 into 打开.
        tap(detail.findViewById(R.id.actionZiliaoLL), "下载");
        Backend.waitFor(() -> find(detail.findViewById(R.id.actionZiliaoLL), "打开") != null);
        tap(detail.findViewById(R.id.actionZiliaoLL), "打开");
        // Opening hands the viewer a `uri` extra, and it must point at a downloaded file that
        // exists on disk.
        Uri shown = shadowOf(detail).getNextStartedActivity().getParcelableExtra("uri");
        assertTrue(new File(shown.getPath()).exists());
        menu(detail, "收藏");
        // The popup is reopened inside the wait, so each check reads a freshly built menu until it
        // offers 取消收藏.
        Backend.waitFor(() -> {
            detail.findViewById(R.id.personImg).performClick();
            return find(popup(), "取消收藏") != null;
        });

        // Switches back to the organiser, so the detail opened next is the owner's view with the
        // scan button.
        me = b.login("org", "pw123456");
        ActionDetailActivity own = detail(id);
        assertEquals(View.VISIBLE, own.findViewById(R.id.toScanning).getVisibility());
        own.findViewById(R.id.toScanning).performClick();
        Intent scan = shadowOf(own).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned text is JSON naming the activity and the guest's user id as unquoted
        // numbers. This is the format the scan handler accepts.
        shadowOf(own).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "{\"fActivityId\":" + id + ",\"fRespId\":" + guest.getFuserid() + "}"));
        Backend.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting also asks for confirmation. Once the server accepts, the screen finishes with a
        // toast.
        menu(own, "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_ok_button).performClick();
        Backend.waitFor(own::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // a detail whose info never came (the activity is gone): its more button offers no menu
        ActionDetailActivity gone = Robolectric.buildActivity(ActionDetailActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ActionDetailActivity.class).putExtra(Global.factivityId, id)).setup().get();
        // The server reports 活动不存在 for the deleted id, and the page's info never loads.
        Backend.waitFor(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
        gone.findViewById(R.id.personImg).performClick();
        // The more button must neither open anything that finishes the page nor crash it when the
        // info is missing.
        assertTrue(!gone.isFinishing());
    }

    @Test
    public void scanRefusalsAreShown() {
        // This activity has no media, and the guest never signs up for it.
        String id = act(me, "讲座", YearMonth.now().plusMonths(1).atDay(5) + " 10:00", "");
        LoginResponseBean guest = b.login("guest", "pw123456");
        // The guest login is only there to get the guest's user id. Logging the organiser back in
        // makes the detail the owner's view.
        b.login("org", "pw123456");
        ActionDetailActivity own = detail(id);
        own.findViewById(R.id.toScanning).performClick();
        // Text that is not the expected JSON is refused on the spot, so the toast is checked
        // without waiting for the server.
        shadowOf(own).receiveResult(shadowOf(own).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", "not a code"));
        assertEquals("请扫描正确的活动", ShadowToast.getTextOfLatestToast());
        own.findViewById(R.id.toScanning).performClick();
        shadowOf(own).receiveResult(shadowOf(own).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", "{\"fActivityId\":" + id + ",\"fRespId\":" + guest.getFuserid() + "}"));
        // Valid code, but the guest never signed up, so the server's refusal names the user.
        Backend.waitFor(() -> "参加者 未报名该活动".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editActivityShowsOnDetail() throws Exception {
        String id = act(me, "旧标题", YearMonth.now().plusMonths(1).atDay(5) + " 10:00", "");
        ActionDetailActivity detail = detail(id);
        menu(detail, "编辑");
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        EditActionActivity edit = Robolectric.buildActivity(EditActionActivity.class, editIntent).setup().get();
        // Tapping the title opens an input dialog. Each field is saved on its own as soon as it is
        // confirmed, without a form submit.
        clickInner(edit, R.id.ftitle);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.note)).setText("新标题");
        input.findViewById(R.id.dialog_message_ok_button).performClick();
        Backend.waitFor(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));
        YearMonth m = YearMonth.now().plusMonths(1);
        pickTime(edit, R.id.actionStart, m.getYear(), m.getMonthValue(), 5, 9, 30);
        // A new start time is saved on picking alone. The test reads the server until it ends in
        // 09:30.
        Backend.waitFor(() -> b.ok(Address.getActivityInfo, "fuserkey", me.getFuserkey(), "factivityId", id).getString("fstartTime").endsWith("09:30"));
        edit.findViewById(R.id.cover).performClick();
        File cover = file("new.jpg", "\u00ff\u00d8 new cover");
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selector_results", new ArrayList<>(List.of(cover.getPath()))));
        Backend.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Leaving the editor finishes it. Its result is then handed to the detail, which must show
        // the new title and time without reloading by hand.
        edit.findViewById(R.id.leftTitle).performClick();
        assertTrue(edit.isFinishing());

        shadowOf(detail).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("新标题", text(detail, R.id.actionTitle));
        assertEquals(m.atDay(5) + " 09:30", text(detail, R.id.startTime));
        JSONObject info = b.ok(Address.getActivityInfo, "fuserkey", me.getFuserkey(), "factivityId", id);
        assertEquals("新标题", info.getString("ftitle"));
        // Cover URLs keep the uploaded file's extension, so a `.jpg` ending shows the new cover
        // replaced the old one.
        assertTrue(info.getString("fcoverUrl").endsWith(".jpg"));
    }

    @Test
    public void participantsListAndRoleSetByOrganiser() {
        String id = act(me, "研讨会", YearMonth.now().plusMonths(1).atDay(5) + " 10:00", "");
        // The guest signs up through the server directly, because only the participant list is
        // under test.
        b.ok(Address.applyActivity, "fuserkey", b.login("guest", "pw123456").getFuserkey(), "factivityId", id);
        // Logging in as the organiser again gives the list the rights that show each row's role
        // button.
        me = b.login("org", "pw123456");
        RecyclerView list = persons(detail(id));
        Backend.waitFor(() -> find(list, "参加者") != null);
        // Before any change the guest's role label reads 参与者.
        assertNotNull(find(list, "参与者"));
        ((View) find(list, "参加者").getParent().getParent()).findViewById(R.id.chat).performClick();
        tap(popup(), "设为助理");
        Backend.waitFor(() -> find(list, "助理") != null);
        assertEquals("修改角色成功", ShadowToast.getTextOfLatestToast());
        // After the change the old label must be gone, not shown next to 助理.
        assertEquals(null, find(list, "参与者"));
    }

    @Test
    public void closedParticipantsListStopsListening() {
        String id = act(me, "研讨会", YearMonth.now().plusMonths(1).atDay(5) + " 10:00", "");
        b.ok(Address.applyActivity, "fuserkey", b.login("guest", "pw123456").getFuserkey(), "factivityId", id);
        ActionDetailActivity detail = detail(id);
        // The menu label carries the participant count, one after the guest's sign-up.
        menu(detail, "参与人数（1人)");
        ActivityController<CirclePersonsActivity> persons =
                Robolectric.buildActivity(CirclePersonsActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        Intent search = new Intent(Global.searchActivityUserList);
        // While the participant screen is open, exactly one receiver listens for the search
        // broadcast.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(search).size());
        persons.get().findViewById(R.id.leftTitle).performClick();
        // Runs the rest of the lifecycle after the back button. Once destroyed, no receiver may
        // remain registered.
        persons.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(search).isEmpty());
    }

    @Test
    public void participantWithoutRightsGetsNoRoleMenu() {
        String id = act(me, "研讨会", YearMonth.now().plusMonths(1).atDay(5) + " 10:00", "");
        // The guest logs in last here, so the detail and its participant list act as the guest,
        // who has no right to change roles.
        b.ok(Address.applyActivity, "fuserkey", b.login("guest", "pw123456").getFuserkey(), "factivityId", id);
        RecyclerView list = persons(detail(id));
        Backend.waitFor(() -> find(list, "参加者") != null);
        // `findViewById` on the list returns the first row's button, which must be hidden for this
        // user.
        assertEquals(View.GONE, list.findViewById(R.id.chat).getVisibility());
    }

    @Test
    public void mapPicksLocationSearchAndDraggedAddress() {
        // Property holding latitude, longitude and city as comma-separated values. The map's first
        // marker must appear at this latitude, and the city comes back in the result.
        System.setProperty("stub.location", "30.5,114.3,武汉");
        try {
            AddActionActivity add = Robolectric.buildActivity(AddActionActivity.class).setup().get();
            add.findViewById(R.id.getLoc).performClick();
            Intent mapIntent = shadowOf(add).getNextStartedActivity();
            MapActivity map = Robolectric.buildActivity(MapActivity.class, mapIntent).setup().get();
            MapView view = map.findViewById(R.id.mBaiduMap);
            Backend.waitFor(() -> view.getMap().getMarkers().size() == 1);
            assertEquals(30.5, view.getMap().getMarkers().get(0).getPosition().latitude, 1e-9);

            map.findViewById(R.id.find).performClick();
            // An empty search is refused with a toast before any lookup.
            assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
            ((EditText) map.findViewById(R.id.searchStr)).setText("图书馆");
            map.findViewById(R.id.find).performClick();
            Backend.waitFor(() -> find(view, "图书馆") != null);

            ((EditText) map.findViewById(R.id.searchStr)).setText("");
            // Touch starts 5 px above the map's centre. It moves 40 px to the right over three
            // events 10 ms apart, which makes a drag rather than a tap.
            float x = view.getWidth() / 2f, y = view.getHeight() / 2f - 5;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 40, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 40, y, 0));
            Marker dropped = view.getMap().getMarkers().get(0);
            // A drag puts a new marker object in place, so the test waits for a different instance
            // rather than a moved position.
            Backend.waitFor(() -> view.getMap().getMarkers().get(0) != dropped);
            double lng = view.getMap().getMarkers().get(0).getPosition().longitude;
            // The reverse-geocoded point after this drag must lie east of the start longitude
            // 114.3.
            assertTrue(lng > 114.3);
            // a drag whose address is not found keeps the place picked before
            System.setProperty("stub.geocoder", "none");
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 40, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 40, y, 0));
            Backend.waitFor(() -> "获取位置失败".equals(ShadowToast.getTextOfLatestToast()));

            map.findViewById(R.id.rightTitle).performClick();
            assertTrue(map.isFinishing());
            Intent back = shadowOf(map).getResultIntent();
            assertEquals(MapActivity.getLocResultCode, shadowOf(map).getResultCode());
            // Confirming returns the longitude from the first drag, not from the failed second
            // one, and keeps the city from the start location.
            assertEquals(lng, back.getDoubleExtra("longitude", 0), 1e-9);
            assertEquals("武汉", back.getStringExtra("city"));
            shadowOf(add).receiveResult(mapIntent, MapActivity.getLocResultCode, back);
            // Once a location comes back, the form hides its pick button and shows the returned
            // address on its own map.
            assertEquals(View.GONE, add.findViewById(R.id.getLoc).getVisibility());
            assertNotNull(find(add.findViewById(R.id.actionMap), back.getStringExtra("address")));
        } finally {
            // Cleared in `finally` so the stub settings cannot leak into tests that run later in
            // the same JVM.
            System.clearProperty("stub.location");
            System.clearProperty("stub.geocoder");
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Adds an activity as user u through the server (host and speaker u, a place, optional files). */
    private String act(LoginResponseBean u, String title, String start, String media) {
        // End time keeps the first 11 characters of `start`, the date and the space, and adds
        // 23:00. So "<date> 10:00" ends at "<date> 23:00". Check-in equals start. A media id is
        // sent as "[id]", and no media as an empty string. The new activity's id comes from `fid`
        // in the reply.
        return b.ok(Address.addActivity, "fuserkey", u.getFuserkey(), "ftitle", title, "fbrief", title + "简介",
                "fhosterId", u.getFuserid(), "fspeakerId", u.getFuserid(), "fstartTime", start,
                "fendTime", start.substring(0, 11) + "23:00", "fcheckInTime", start, "faddress", "会议室",
                "flat", "31.2", "flng", "121.5", "fmediaIdList", media.isEmpty() ? "" : "[" + media + "]").getString("fid");
    }

    private ActionDetailActivity detail(String id) {
        // Opens the detail by activity id, as the app does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionDetailActivity.class).putExtra(Global.factivityId, id);
        ActionDetailActivity detail = Robolectric.buildActivity(ActionDetailActivity.class, intent).setup().get();
        // Waits until the title is filled, meaning the detail's info has arrived from the server.
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.actionTitle)).getText().length() > 0);
        return detail;
    }

    /** Visibility of sign-up, cancel and the check-in code buttons. */
    private static List<Integer> buttons(Activity a) {
        // Visibility constants in fixed order, so whole states compare with one `equals`, such as
        // VISIBLE, GONE, GONE before sign-up.
        return List.of(a.findViewById(R.id.toSignUp).getVisibility(), a.findViewById(R.id.cancelSignUp).getVisibility(),
                a.findViewById(R.id.fqrcodeActivity).getVisibility());
    }

    /** Opens the participants from the detail's menu as the app does and returns their list. */
    private static RecyclerView persons(ActionDetailActivity detail) {
        // The label only matches when the activity has exactly one participant.
        menu(detail, "参与人数（1人)");
        Intent intent = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(CirclePersonsActivity.class, intent).setup().get().findViewById(R.id.persons);
    }

    private static void menu(Activity a, String item) {
        // `personImg` is the title bar's more button that opens the popup menu.
        a.findViewById(R.id.personImg).performClick();
        tap(popup(), item);
    }

    private static View popup() {
        // Takes the most recent popup window the application showed.
        View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup content is measured and laid out here, at most 1000 by 3000, so its children
        // have sizes and positions before `find` and `tap` work on them.
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    private static void clickInner(Activity a, int id) {
        ((ViewGroup) a.findViewById(id)).getChildAt(0).performClick();
    }

    private static void pickTime(Activity a, int id, int y, int mo, int d, int h, int mi) {
        clickInner(a, id);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) all(dialog.getWindow().getDecorView(), DatePicker.class)).updateDate(y, mo - 1, d);
        // The date and time pickers are found by type anywhere under the dialog's decor view,
        // using `all`.
        TimePicker time = (TimePicker) all(dialog.getWindow().getDecorView(), TimePicker.class);
        time.setHour(h);
        time.setMinute(mi);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the OK button posted, so the form shows the picked time before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Goes through AllUserListActivity as started by the screen and picks the user named name. */
    private static void pickUser(Activity from, String name) {
        // Takes the user list screen the form just started and builds it with the same intent, so
        // its result matches the form's request.
        Intent intent = shadowOf(from).getNextStartedActivity();
        AllUserListActivity users = Robolectric.buildActivity(AllUserListActivity.class, intent).setup().get();
        RecyclerView list = users.findViewById(R.id.persons);
        Backend.waitFor(() -> find(list, name) != null);
        tap(list, name);
        // Picking a user asks for confirmation before the list sets its result.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_ok_button).performClick();
        shadowOf(from).receiveResult(intent, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
    }

    private String upload(LoginResponseBean u, String name, String content) throws IOException {
        // A boundary made from `nanoTime` is unlikely to appear in the body.
        String boundary = "----b" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL(b.server.url() + Address.addMedia).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        StringBuilder body = new StringBuilder();
        // Sends a form part for each text field, then the headers of the `fmedia` file part, which
        // needs a filename.
        for (String[] kv : new String[][]{{"fuserkey", u.getFuserkey()}, {"ftitle", name}})
            body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(kv[0])
                    .append("\"\r\n\r\n").append(kv[1]).append("\r\n");
        body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"fmedia\"; filename=\"")
                .append(name).append("\"\r\n\r\n");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            out.write(content.getBytes(StandardCharsets.ISO_8859_1));
            // Closing boundary with two trailing dashes ends the multipart body.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The `\A` delimiter makes `next()` return the whole reply. The media id is taken from
            // `data.fid`.
            return com.alibaba.fastjson.JSON.parseObject(s.next()).getJSONObject("data").getString("fid");
        }
    }

    private static File file(String name, String content) throws IOException {
        // Files go into the public pictures folder, where the file and image pickers take their
        // paths from.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes(StandardCharsets.ISO_8859_1));
            // The given bytes are followed by 100000 zero bytes.
            out.write(new byte[100000]);
        }
        return f;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Grid cell of a day of month m (weeks start on Sunday). */
    private static int pos(YearMonth m, int day) {
        // Weeks start on Sunday. `getValue() % 7` maps Sunday to 0 and Monday through Saturday to
        // 1 through 6. Example: a month whose first day is Wednesday (3) puts day 15 at 3 + 15 - 1
        // = 17.
        return m.atDay(1).getDayOfWeek().getValue() % 7 + day - 1;
    }

    private static String cell(GridView grid, YearMonth m, int day) {
        // Builds the cell's view straight from the adapter at that position, so cells not laid out
        // on screen can be read too.
        return ((TextView) grid.getAdapter().getView(pos(m, day), null, grid)).getText().toString();
    }

    private static List<String> rowTitles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Binds every position into a fresh holder, so the titles of rows off screen are read
            // as well, in adapter order.
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(h, i);
            out.add(text(h.itemView, R.id.actionTitle));
        }
        return out;
    }

    private static View all(View root, Class<?> type) {
        // Depth-first search that returns the first view of the type, or null when there is none.
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = all(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        return null;
    }

    /** Clicks the text as a user would: the nearest clickable view holding it, or its list row. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        // A row without its own listener is clicked through the list's item click at its position,
        // as a touch would be.
        if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        // Idles the main looper so whatever the click posted has run before the caller checks its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
