/*
 * Robolectric tests of the file library screens, run against a `Backend` started for each test.
 * `setUp` registers and logs in one user and keeps that user's session key and id. Tests seed
 * files and activities by calling the backend directly over HTTP, then build the screens, tap
 * their views and wait with `Backend.waitFor` for replies that arrive off the main thread. Lists
 * are read through `texts`, which lays the `RecyclerView` out first so its rows are bound. Screens
 * reached by a tap are built from the intent the previous screen started, so each one sees the
 * same extras the app would pass.
 */
package com.selratra.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    /**
     * A new backend for each test; `tearDown` stops it so no test sees another's files.
     */
    private Backend b;
    /**
     * `key` is the session key sent as `fuserkey` on every direct request; `uid` is the logged-in
     * user's id, used as an activity host and as the profile whose files are listed.
     */
    private String key, uid;

    @Before
    public void setUp() {
        b = Backend.start();
        b.register("13800000001", "pw", "Ann");
        key = b.login("13800000001", "pw").getFuserkey();
        // Read from the application after `login`, so it must follow that call; the test relies on
        // the login having stored the response bean there.
        uid = SelratraAppication.getInstance().getLoginResponseBean().getFuserid();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void myFilesListSearchPageRefreshAndPickForAnActivity() throws Exception {
        // `%02d` zero-pads the index, so i = 3 gives title "doc03" and file "d3.txt", and the
        // titles run from doc01 to doc12.
        for (int i = 1; i <= 12; i++) upload(String.format("doc%02d", i), "d" + i + ".txt", new byte[]{1});
        AddActionActivity add = Robolectric.buildActivity(AddActionActivity.class).setup().get();
        DropdownView about = (DropdownView) add.findViewById(R.id.actionAboultInfo);
        about.findViewById(R.id.addItem).performClick();
        // The popup entry for picking from the file library makes the activity form start the file
        // list; that intent opens the list in its picking mode.
        Views.clickText(Views.popup(), "文件库选择");
        Intent open = shadowOf(add).getNextStartedActivity();
        FileListActivity list = Robolectric.buildActivity(FileListActivity.class, open).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.files);
        // A page holds 10 of the 12 files, and "doc12" being on it shows the newest uploads come
        // first.
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertTrue(texts(rv).contains("doc12"));
        // scrolling to the end of a full page asks for the next one
        dragToEnd(rv);
        // The second page brings the remaining 2, for 12 in all.
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 12);
        // "doc1" matches doc10, doc11 and doc12; doc01 does not contain that substring, hence 3.
        search(list, "doc1");
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // An empty search drops the filter and starts paging again, so only the first 10 come
        // back, not all 12.
        search(list, "");
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        upload("doc13", "d13.txt", new byte[]{1});
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.findViewById(R.id.refreshList);
        // `SwipeRefreshLayout` has no public way to fire its listener, so the private field is
        // read and the listener called as a pull-down would.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        Backend.waitFor(() -> texts(rv).contains("doc13"));
        // A refresh reloads only the first page: 10 of the 13 files, with the new one included.
        assertEquals(10, rv.getAdapter().getItemCount());
        // a tap picks the file after a confirmation; it goes back to the new activity's files
        rv.getLayoutManager().findViewByPosition(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_ok_button).performClick();
        assertTrue(list.isFinishing());
        // Robolectric does not deliver activity results by itself, so the list's result code and
        // data are handed back to the form that started it.
        shadowOf(add).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(StartExample.visibleTexts(about).contains("doc13"));
    }

    @Test
    public void uploadAFileFromTheDeviceThenEditIt() throws Exception {
        FileListActivity list = myFiles();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.files);
        // The add screen is opened from the list, so the list can learn of the upload and show it
        // without a manual refresh.
        AddFileActivity add = addFileScreen(list);
        // a large file that is no image (over the image scaler's 230400 bytes) is sent as it is
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.csv");
        // 300010 bytes of ';' make a plain-text file well over the image size limit.
        byte[] data = new byte[300010];
        Arrays.fill(data, (byte) ';');
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        // The path field starts a system content picker; the reply on the next step stands for the
        // user choosing the file.
        add.findViewById(R.id.filePath).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        ((EditText) add.findViewById(R.id.fileTile)).setText("Notes");
        ((EditText) add.findViewById(R.id.fileDesc)).setText("my notes");
        add.findViewById(R.id.confirm).performClick();
        Backend.waitFor(() -> add.isFinishing());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        Backend.waitFor(() -> texts(rv).contains("Notes"));
        assertTrue(texts(rv).contains("my notes"));
        // The server records the full 300010 bytes, so the file went up whole rather than scaled.
        assertEquals("300010", b.ok(Address.getUserMediaList, "fuserkey", key).getJSONArray("retList").getJSONObject(0).getString("fsize"));
        assertEquals(300010, f.length());

        // The edit screen is started from the row menu with that row's data, which is why its
        // title starts as "Notes".
        rowMenu(rv, 0, "编辑");
        AddFileActivity edit = Robolectric.buildActivity(AddFileActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        EditText title = (EditText) edit.findViewById(R.id.fileTile);
        assertEquals("Notes", title.getText().toString());
        title.setText("Notes v2");
        ((EditText) edit.findViewById(R.id.fileDesc)).setText("second draft");
        edit.findViewById(R.id.confirm).performClick();
        Backend.waitFor(() -> texts(rv).contains("Notes v2") && texts(rv).contains("second draft"));
        // Late replies are let in before counting, so a second row added by the edit would be
        // seen; the count of 1 shows the edit changed the existing file.
        settle();
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void uploadNeedsEveryFieldAndTheServerRefusesAnEmptyTitle() throws Exception {
        FileListActivity list = myFiles();
        AddFileActivity add = addFileScreen(list);
        ((EditText) add.findViewById(R.id.fileTile)).setText("Notes");
        ((EditText) add.findViewById(R.id.fileDesc)).setText("my notes");
        // No file has been chosen, so the screen refuses locally with a toast and stays open.
        add.findViewById(R.id.confirm).performClick();
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        upload("Report", "r.txt", new byte[]{1});
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.files);
        // This broadcast makes the open list reload, picking up the file uploaded over HTTP.
        list.sendBroadcast(new Intent(Global.refreshUserFileList));
        Backend.waitFor(() -> texts(rv).contains("Report"));
        rowMenu(rv, 0, "编辑");
        AddFileActivity edit = Robolectric.buildActivity(AddFileActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.fileTile)).setText("");
        edit.findViewById(R.id.confirm).performClick();
        // The empty title is not stopped on the device; the toast carries the server's refusal, so
        // it appears only after the reply.
        Backend.waitFor(() -> "标题不能为空".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deleteAFileAsksFirstWhenAnActivityUsesIt() throws Exception {
        // Only "Used" is attached to an activity below; "Loose" is attached to none.
        String used = upload("Used", "u.txt", new byte[]{1});
        upload("Loose", "l.txt", new byte[]{1});
        activityWith(used);
        FileListActivity list = myFiles();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.files);
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Row 0 is "Loose", the later upload; it is deleted with no confirmation because nothing
        // refers to it.
        rowMenu(rv, 0, "删除");
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Used"), titles(rv));
        // Deleting "Used", which an activity refers to, first shows a dialog asking for
        // confirmation, and nothing is removed until it is accepted.
        rowMenu(rv, 0, "删除");
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && StartExample.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("文件已被引用，是否确认删除？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_ok_button).performClick();
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        // The server's own list is empty too, so the confirmed delete went through despite the
        // reference.
        assertEquals(0, b.ok(Address.getUserMediaList, "fuserkey", key).getJSONArray("retList").size());
    }

    @Test
    public void afterADeleteScrollingToTheEndStillLoadsTheNextPage() throws Exception {
        for (int i = 1; i <= 12; i++) upload(String.format("doc%02d", i), "d" + i + ".txt", new byte[]{1});
        FileListActivity list = myFiles();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.files);
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // Removing doc12 leaves 9 rows on screen and 11 files on the server.
        rowMenu(rv, 0, "删除");
        Backend.waitFor(() -> !texts(rv).contains("doc12"));
        // Replies are let settle and the list is laid out again, so the drag starts from the list
        // as it stands after the delete.
        settle();
        texts(rv);
        dragToEnd(rv);
        // The next page must still load after the delete, giving all 11 remaining files.
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 11);
    }

    @Test
    public void openAnActivitysFilesDownloadsThemIntoTheAppFolder() throws Exception {
        // Each upload starts with the leading bytes of its format, so the app can tell the four
        // kinds apart.
        String img = upload("Poster", "poster.png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2});
        String pdf = upload("Slides", "slides.pdf", "%PDF-1.4".getBytes("UTF-8"));
        String mp3 = upload("Talk", "talk.mp3", "ID3 talk".getBytes("UTF-8"));
        String mp4 = upload("Clip", "clip.mp4", "ftyp clip".getBytes("UTF-8"));
        // The activity refers to all four files in this order; their rows appear in the same order
        // below.
        String act = activityWith(img + "," + pdf + "," + mp3 + "," + mp4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionDetailActivity.class)
                .putExtra(Global.factivityId, act);
        ActionDetailActivity detail = Robolectric.buildActivity(ActionDetailActivity.class, intent).setup().get();
        ViewGroup files = (ViewGroup) detail.findViewById(R.id.actionZiliaoLL);
        Backend.waitFor(() -> files.getChildCount() == 4);
        detail.findViewById(R.id.infoRl).performClick();
        java.util.List<Intent> opened = new java.util.ArrayList<>();
        // Each file's button reads "下载" until its download finishes and "打开" after; the second tap
        // opens the local copy.
        for (int i = 0; i < 4; i++) {
            TextView button = (TextView) files.getChildAt(i).findViewById(R.id.openFile);
            assertEquals("下载", button.getText().toString());
            button.performClick();
            Backend.waitFor(() -> "打开".equals(button.getText().toString()));
            button.performClick();
            opened.add(shadowOf(detail).getNextStartedActivity());
        }
        Intent viewer = opened.get(0);
        assertEquals(EaseShowBigImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The image viewer gets its file as a `uri` extra, which must point at an existing file
        // under the image folder.
        File shown = new File(((Uri) viewer.getParcelableExtra("uri")).getPath());
        assertTrue(shown.exists() && shown.getPath().contains("/selratra/img/"));
        // the pdf, audio and video open in viewers of their kind, from the store each was downloaded into
        String[][] expected = {{"application/pdf", "/selratra/audio/", "8"}, {"audio/*", "/selratra/audio/", "8"},
                {"video/*", "/selratra/video/", "9"}};
        for (int i = 0; i < 3; i++) {
            Intent other = opened.get(i + 1);
            assertEquals(Intent.ACTION_VIEW, other.getAction());
            assertEquals(expected[i][0], other.getType());
            File local = new File(other.getData().getPath());
            assertTrue(local.getPath(), local.getPath().contains(expected[i][1]));
            assertEquals(Long.parseLong(expected[i][2]), local.length());
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Lets replies still on the way arrive. */
    private static void settle() throws InterruptedException {
        // Ten rounds of a 50 ms sleep, each followed by running the main looper, give about half a
        // second for callbacks posted by background replies to run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** My files as the profile opens them: FilententManager.gotoFileListActivity with my user bean. */
    private FileListActivity myFiles() {
        // Only the id is set; it matches the logged-in user, so the list opens as that user's own
        // files.
        UserInfoBean me = new UserInfoBean();
        me.setFid(uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileListActivity.class)
                .putExtra(FilententManager.UserBean, me);
        FileListActivity list = Robolectric.buildActivity(FileListActivity.class, intent).setup().get();
        // The list is built only after the activity is confirmed to be still open.
        Backend.waitFor(() -> !list.isFinishing());
        return list;
    }

    private AddFileActivity addFileScreen(FileListActivity list) {
        // The add button starts the upload screen, which is then built from that started intent.
        list.findViewById(R.id.addFile).performClick();
        return Robolectric.buildActivity(AddFileActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** Opens a row's menu and picks an entry. */
    private static void rowMenu(RecyclerView rv, int row, String entry) {
        // Lays the list out first; without this, `findViewByPosition` can return null for a row
        // that has not been bound.
        texts(rv);
        rv.getLayoutManager().findViewByPosition(row).findViewById(R.id.dropFlag).performClick();
        // Fails the test when the menu has no entry with that text.
        assertTrue(Views.clickText(Views.popup(), entry));
    }

    private static java.util.List<String> titles(RecyclerView rv) {
        // Only bound child views are read, so the list is laid out first; rows outside the
        // 800-pixel window are missing.
        texts(rv);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.fileName)).getText().toString());
        return out;
    }

    private String activityWith(String mediaIds) {
        // The ids go in as a bracketed, comma-joined list, for example "[id1,id2]"; the reply's
        // `fid` is the new activity's id.
        return b.ok(com.selratra.code.address.Address.addActivity, "fuserkey", key, "ftitle", "Talk", "fhosterId", uid,
                "fstartTime", "2030-01-01 10:00", "fendTime", "2030-01-01 12:00", "fcheckInTime", "2030-01-01 09:30",
                "faddress", "Hall", "fmediaIdList", "[" + mediaIds + "]").getString("fid");
    }

    private String upload(String title, String name, byte[] data) throws Exception {
        // Builds the multipart form the upload endpoint takes: key, title, a description of "about
        // " plus the title, and the file bytes under `fmedia` as an octet stream.
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("fuserkey", key)
                .addFormDataPart("ftitle", title).addFormDataPart("fdesc", "about " + title)
                .addFormDataPart("fmedia", name, RequestBody.create(MediaType.parse("application/octet-stream"), data))
                .build();
        // A plain synchronous request, not the app's network code, so the file exists on the
        // server before any screen is built.
        Response r = new OkHttpClient().newCall(new com.squareup.okhttp.Request.Builder()
                .url(b.server.url() + Address.addMedia).post(body).build()).execute();
        // Returns the new file's id from the reply's `data` object; the reply code is not checked.
        return JSON.parseObject(r.body().string()).getJSONObject("data").getString("fid");
    }

    /** Lays the list out in a tall window so every loaded row is bound, then reads its texts. */
    private static java.util.List<String> texts(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return StartExample.visibleTexts(rv);
    }

    /** Types into the search screen the search bar opens. */
    private static void search(Activity screen, String text) {
        // The search field only starts a separate search screen; the text is typed there.
        screen.findViewById(R.id.searcheView).findViewById(R.id.searchName).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        ((EditText) s.findViewById(R.id.searchStr)).setText(text);
        // Tapping find in the search screen sends the text back to the list that started it.
        s.findViewById(R.id.find).performClick();
    }

    /** Scrolls to the end as a drag that settles there. */
    private static void dragToEnd(RecyclerView rv) throws Exception {
        // Scrolls far past the end; the list stops at its last row.
        rv.scrollBy(0, 100000);
        // `scrollBy` moves the content without changing the scroll state, so the private state
        // setter is called to report a drag that ends idle, as listeners acting on state changes
        // expect.
        Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        state.setAccessible(true);
        state.invoke(rv, RecyclerView.SCROLL_STATE_DRAGGING);
        state.invoke(rv, RecyclerView.SCROLL_STATE_IDLE);
    }
}
