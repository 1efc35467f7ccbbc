/*
 * Robolectric tests of the people screens, each against a fresh Backend: contacts grouped by
 * relation, other users, picking a user, apprenticeships, and both one's own and another user's
 * profile. Users are made by user(), which registers and signs in through loginByAccount to get a
 * session key and id. Relations and apprenticeships are then set up directly with b.ok, and me is
 * created and logged in last, before screens are built. Dialogs are driven through
 * ShadowDialog.getLatestDialog and popups through Views.popup, so each helper acts on whatever
 * opened most recently and must follow the click that opened it. RecyclerView rows are read only
 * after texts(rv) has laid the list out.
 */
package com.selratra.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selratra.code.activity.AddActionActivity;
import com.selratra.code.activity.AllUserListActivity;
import com.selratra.code.activity.ApprenticeUserListActivity;
import com.selratra.code.activity.MainActivity;
import com.selratra.code.activity.OtherUserListActivity;
import com.selratra.code.activity.SearchActivity;
import com.selratra.code.activity.UserArticlesActivity;
import com.selratra.code.activity.UserInfoActivity;
import com.selratra.code.address.Address;
import com.selratra.code.chat.activity.QingRuiChatActivity;
import com.selratra.code.entity.UserBean;
import com.selratra.code.entity.UserInfoBean;
import com.selratra.code.global.Global;
import com.selratra.code.intent.UserIntentManager;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** People jobs: contacts by relation and other users, picking a user, apprentices, the own profile and another's. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
    /**
     * Backend for this test; it is started in setUp and stopped in tearDown.
     */
    private Backend b;
    /**
     * {session key, user id} of the user each test logs in as. It is set inside the test and read
     * by ownProfile, so it must be assigned before that helper runs.
     */
    private String[] me;

    @Before
    public void setUp() {
        b = Backend.start();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void contactsByRelationFilterSearchAndOtherUsers() {
        String[] bob = user("13800000002", "Bob"), cid = user("13800000003", "Cid"), eve = user("13800000004", "Eve");
        // Fay has no relation to anyone and is the one other user that the search below finds.
        user("13800000005", "Fay");
        me = user("13800000001", "Ann");
        // The last argument sets the relation: 2 puts Bob under "关注" and 1 puts Cid under "收藏" on
        // Ann's list, as the wait below expects.
        b.ok(Address.editRelation, "fuserkey", me[0], "frespid", bob[1], "frelationValue", "2");
        b.ok(Address.editRelation, "fuserkey", me[0], "frespid", cid[1], "frelationValue", "1");
        // This is Eve's relation toward Ann, not Ann's toward Eve, so Eve appears only under
        // "关注我的人" in the indirect view.
        b.ok(Address.editRelation, "fuserkey", eve[0], "frespid", me[1], "frelationValue", "2");
        b.login("13800000001", "pw");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.person).performClick();
        View page = fragment(main, "personFragment");
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.persons);
        Backend.waitFor(() -> texts(rv).containsAll(Arrays.asList("关注", "Bob", "收藏", "Cid")));
        page.findViewById(R.id.menu).performClick();
        // The page menu switches from direct to indirect relations; Bob, a direct relation, then
        // drops out of the list.
        assertTrue(Views.clickText(Views.popup(), "间接关系"));
        Backend.waitFor(() -> texts(rv).containsAll(Arrays.asList("关注我的人", "Eve"))
                && text(page, R.id.otherUserCount).equals("还有其它人员共2人"));
        assertFalse(texts(rv).contains("Bob"));
        // A search for Fay narrows the count of other users from 2 to 1.
        search(main, page, "Fay");
        Backend.waitFor(() -> text(page, R.id.otherUserCount).equals("还有其它人员共1人"));
        page.findViewById(R.id.otherUserCount).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The count opens OtherUserListActivity with fsearchType "1", and that screen lists only
        // Fay.
        assertEquals("1", next.getStringExtra(Global.fsearchType));
        OtherUserListActivity others = Robolectric.buildActivity(OtherUserListActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) others.findViewById(R.id.persons);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1 && texts(list).contains("Fay"));
    }

    @Test
    public void pickAUserForAnActivitysHost() {
        user("13800000002", "Bob");
        user("13800000003", "Bea");
        me = user("13800000001", "Ann");
        b.login("13800000001", "pw");
        AddActionActivity add = Robolectric.buildActivity(AddActionActivity.class).setup().get();
        // tap() is used because actionZhuchi is a row widget whose listener may sit on its
        // inflated child.
        tap(add.findViewById(R.id.actionZhuchi));
        Intent open = shadowOf(add).getNextStartedActivity();
        AllUserListActivity pick = Robolectric.buildActivity(AllUserListActivity.class, open).setup().get();
        RecyclerView rv = (RecyclerView) pick.findViewById(R.id.persons);
        // Three users exist and all three are listed, including the logged-in Ann.
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        search(pick, pick.getWindow().getDecorView(), "Bob");
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // Called only for its layout: without it, findViewByPosition(0) can find no bound row.
        texts(rv);
        rv.getLayoutManager().findViewByPosition(0).performClick();
        // The pick is confirmed in a dialog, after which the picker finishes.
        ok();
        assertTrue(pick.isFinishing());
        // Results between activities built separately are not delivered here, so the picker's
        // result code and intent are handed to the caller by hand.
        shadowOf(add).receiveResult(open, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertTrue(StartExample.visibleTexts(add.findViewById(R.id.actionZhuchi)).contains("Bob"));
    }

    @Test
    public void apprenticesListEditEndAndAnotherUsersList() {
        String[] bob = user("13800000002", "Bob"), tom = user("13800000003", "Tom");
        me = user("13800000001", "Ann");
        // By apprentice(), Ann teaches Bob (type 1) and learns from Tom (type 2), so Bob appears
        // under "学生" and Tom under "老师".
        apprentice(me, bob, "1");
        apprentice(me, tom, "2");
        b.login("13800000001", "pw");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.person).performClick();
        // rightRadio switches the people tab to the apprentice fragment.
        main.findViewById(R.id.rightRadio).performClick();
        View page = fragment(main, "apprenticeUserFragment");
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.persons);
        Backend.waitFor(() -> texts(rv).containsAll(Arrays.asList("老师", "Tom", "学生", "Bob")));
        // edit the apprenticeship with Bob: begin date and subject
        operate(rv, "Bob", "编辑师承");
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) d.findViewById(R.id.itemLL);
        ((EditText) rows.getChildAt(0).findViewById(R.id.fileTile)).setText("2020-09-01");
        ((EditText) rows.getChildAt(1).findViewById(R.id.fileTile)).setText("Algebra");
        d.findViewById(R.id.confirm).performClick();
        Backend.waitFor(() -> texts(rv).contains("2020-09-01"));
        // Reopening the edit dialog checks that the subject was kept.
        operate(rv, "Bob", "编辑师承");
        assertEquals("Algebra", ((EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.itemLL))
                .getChildAt(1).findViewById(R.id.fileTile)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // another user's apprentices: Tom's students, without management
        UserInfoBean tomBean = new UserInfoBean();
        // Only the id is set on the bean used to open Tom's list.
        tomBean.setFid(tom[1]);
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The intent built by gotoApprenticeUserListActivity is taken from the bare caller and
        // used to build the screen directly.
        UserIntentManager.getInstance().gotoApprenticeUserListActivity(caller, tomBean);
        ApprenticeUserListActivity his = Robolectric.buildActivity(ApprenticeUserListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView hisRv = (RecyclerView) his.findViewById(R.id.persons);
        // Tom teaches Ann, so Ann appears under "学生" in Tom's list.
        Backend.waitFor(() -> texts(hisRv).containsAll(Arrays.asList("学生", "Ann")));
        // The management button of the first row is hidden on another user's list.
        assertEquals(View.GONE, hisRv.getLayoutManager().findViewByPosition(0).findViewById(R.id.msgOperation).getVisibility());
        // end the apprenticeship with Tom
        operate(rv, "Tom", "解除师承关系");
        // Ending the relationship is confirmed in a dialog; Bob stays listed.
        ok();
        Backend.waitFor(() -> !texts(rv).contains("Tom"));
        assertTrue(texts(rv).contains("Bob"));
    }

    @Test
    public void ownProfileFieldsAndPortrait() throws Exception {
        me = user("13800000001", "Ann");
        b.login("13800000001", "pw");
        UserInfoActivity info = ownProfile();
        // The age field holding digits shows that the profile has loaded.
        Backend.waitFor(() -> text(info, R.id.age).matches("\\d+"));
        input(info, R.id.name, "Ann Lee");
        // The new name is read back from the server first, then from the screen.
        Backend.waitFor(() -> "Ann Lee".equals(b.ok(Address.getUserInfo, "fuserkey", me[0]).getString("fname")));
        Backend.waitFor(() -> "Ann Lee".equals(text(info, R.id.name)));
        input(info, R.id.fdesc, "Reads a lot");
        input(info, R.id.loc, "Hangzhou");
        // Reopening the address dialog shows the value just saved.
        tap(info.findViewById(R.id.loc));
        assertEquals("Hangzhou", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.note)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // Each field gets "v" plus its resource id, a value unique to that field, so the field
        // that received a value can be told apart on the server and on screen.
        for (int id : new int[]{R.id.danwei, R.id.email, R.id.phone}) input(info, id, "v" + id);
        info.findViewById(R.id.age).performClick();
        DatePicker picker = findDatePicker(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        // DatePicker months start at 0, so this sets 1 January 2000.
        picker.updateDate(2000, 0, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The expected age is the number of whole years from 1 January 2000 to today.
        String age = String.valueOf(java.time.Period.between(java.time.LocalDate.of(2000, 1, 1), java.time.LocalDate.now()).getYears());
        Backend.waitFor(() -> age.equals(text(info, R.id.age)));
        JSONObject saved = b.ok(Address.getUserInfo, "fuserkey", me[0]);
        assertEquals("Reads a lot", saved.getString("fdesc"));
        assertEquals("Hangzhou", saved.getString("faddress"));
        // Email is checked on the server; unit and phone are checked only on screen.
        assertEquals("v" + R.id.email, saved.getString("femail"));
        List<String> shown = StartExample.visibleTexts(info.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("Reads a lot", "Hangzhou", "v" + R.id.danwei, "v" + R.id.phone)));
        // portrait from the images selector
        info.findViewById(R.id.personImg1).performClick();
        Intent select = shadowOf(info).getNextStartedActivity();
        assertEquals(ImagesSelectorActivity.class.getName(), select.getComponent().getClassName());
        // A six-byte file named me.png is written to the cache directory and returned as the
        // selector's result.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 0, 0});
        }
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(png.getPath()));
        // The selector's result reaches the profile as a path list under "selector_results".
        shadowOf(info).receiveResult(select, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selector_results", paths));
        // The upload counts as done once the app's login bean holds a portrait URL ending in .png;
        // that URL must then equal the one stored on the server.
        Backend.waitFor(() -> SelratraAppication.getInstance().getLoginResponseBean().getFportraitUrl().endsWith(".png"));
        assertEquals(SelratraAppication.getInstance().getLoginResponseBean().getFportraitUrl(),
                b.ok(Address.getUserInfo, "fuserkey", me[0]).getString("fportraitUrl"));
    }

    @Test
    public void ownProfileRecordsInterestsAndFields() {
        me = user("13800000001", "Ann");
        b.login("13800000001", "pw");
        UserInfoActivity info = ownProfile();
        Backend.waitFor(() -> text(info, R.id.age).length() > 0);
        // Four record lists. Each row of added fills a dialog's rows in order, and shownAdded is
        // the text the list then shows for it.
        int[] lists = {R.id.feducationList, R.id.fexperienceList, R.id.fsocialServiceList, R.id.frewardList};
        String[][] added = {{"2012", "MIT", "Math", "BSc"}, {"2012", "2015", "Acme", "Engineer"},
                {"2016", "2018", "Red Cross", "Volunteer"}, {"2019", "IEEE", "Best Paper"}};
        String[] shownAdded = {"MIT-Math-BSc", "Acme-Engineer", "Red Cross-Volunteer", "IEEE-Best Paper"};
        String[] shownEdited = {"MIT-Physics-BSc", "Acme-Lead", "Red Cross-Chair", "IEEE-Gold"};
        for (int i = 0; i < lists.length; i++) {
            View list = info.findViewById(lists[i]);
            list.findViewById(R.id.addItem).performClick();
            fill(added[i]);
            // Copied into a local variable because the lambda needs an effectively final value.
            String want = shownAdded[i];
            Backend.waitFor(() -> StartExample.visibleTexts(list).contains(want));
            Views.clickText(list, want);
            Views.clickText(Views.popup(), "编辑");
            String[] edited = added[i].clone();
            // One field changes: index 2 for education and the last index otherwise, set to the
            // second part of the edited text split at "-". For education, "Physics" replaces
            // "Math" at index 2; for experience, "Lead" replaces "Engineer" at index 3.
            edited[i == 0 ? 2 : edited.length - 1] = shownEdited[i].split("-")[1];
            fill(edited);
            String now = shownEdited[i];
            Backend.waitFor(() -> StartExample.visibleTexts(list).contains(now));
        }
        JSONObject saved = b.ok(Address.getUserInfo, "fuserkey", me[0]);
        // The social-service entry's ftitle holds the edited value "Chair".
        assertEquals("Chair", saved.getJSONArray("fsocialServiceList").getJSONObject(0).getString("ftitle"));
        for (int i = 0; i < lists.length; i++) {
            View list = info.findViewById(lists[i]);
            Views.clickText(list, shownEdited[i]);
            // Each edited entry is deleted through its menu and a confirm dialog.
            Views.clickText(Views.popup(), "删除");
            ok();
            String gone = shownEdited[i];
            Backend.waitFor(() -> !StartExample.visibleTexts(list).contains(gone));
        }
        // Afterwards, the server's social-service list is empty.
        assertEquals(0, b.ok(Address.getUserInfo, "fuserkey", me[0]).getJSONArray("fsocialServiceList").size());
        // research interests and fields: add words in the dialog, tap one to delete it, confirm
        for (String row : new String[]{"兴趣领域", "研究领域"}) {
            Views.clickText(info.findViewById(R.id.articles), row);
            Dialog d = ShadowDialog.getLatestDialog();
            // Three words are added. Tapping "Typo" in the word list removes it at once, before
            // the dialog is confirmed.
            for (String w : new String[]{"AI", "Bio", "Typo"}) {
                ((EditText) d.findViewById(R.id.interestName)).setText(w);
                d.findViewById(R.id.add).performClick();
            }
            Views.clickText(d.findViewById(R.id.texts), "Typo");
            assertFalse(StartExample.visibleTexts(d.findViewById(R.id.texts)).contains("Typo"));
            d.findViewById(R.id.confirm).performClick();
        }
        // "AI,Bio" shown twice means both rows kept the same two words, joined by a comma.
        Backend.waitFor(() -> StartExample.visibleTexts(info.findViewById(R.id.articles)).stream()
                .filter("AI,Bio"::equals).count() == 2);
        // fastjson's JSONArray is a List, so it compares with Arrays.asList element by element.
        assertEquals(Arrays.asList("AI", "Bio"), b.ok(Address.getUserInfo, "fuserkey", me[0]).getJSONArray("ffieldList"));
    }

    @Test
    public void profileRefusesEmptyNameSchoolAndInterestWords() {
        me = user("13800000001", "Ann");
        b.login("13800000001", "pw");
        UserInfoActivity info = ownProfile();
        Backend.waitFor(() -> text(info, R.id.age).length() > 0);
        // An empty name is refused with a toast, and the server keeps "Ann".
        input(info, R.id.name, "");
        Backend.waitFor(() -> "姓名不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ann", b.ok(Address.getUserInfo, "fuserkey", me[0]).getString("fname"));
        info.findViewById(R.id.feducationList).findViewById(R.id.addItem).performClick();
        // An empty school ends in the toast "缺少参数: fschool", and no row is added.
        fill(new String[]{"2012", "", "Math", "BSc"});
        Backend.waitFor(() -> "缺少参数: fschool".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(StartExample.visibleTexts(info.findViewById(R.id.feducationList)).contains("-Math-BSc"));
        Views.clickText(info.findViewById(R.id.articles), "兴趣领域");
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.add).performClick();
        // The empty-word toast is checked at once, with no wait.
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.interestName)).setText("AI");
        d.findViewById(R.id.add).performClick();
        ((EditText) d.findViewById(R.id.interestName)).setText("AI");
        d.findViewById(R.id.add).performClick();
        // Adding the same word a second time is refused.
        assertEquals("已存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherUsersProfileRelationsApprenticeArticlesAndChat() {
        String[] bob = user("13800000002", "Bob");
        me = user("13800000001", "Ann");
        // Ann's relation 1 toward Bob shows on his profile as "收藏".
        b.ok(Address.editRelation, "fuserkey", me[0], "frespid", bob[1], "frelationValue", "1");
        b.login("13800000001", "pw");
        RecyclerView rv = contacts("Bob");
        userRow(rv, "Bob").findViewById(R.id.personImg).performClick();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                shadowOf((Activity) rv.getContext()).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> "收藏".equals(text(info, R.id.realtion)));
        menu(info, "切换亲密度", "关注");
        Backend.waitFor(() -> "关注".equals(text(info, R.id.realtion)));
        menu(info, "切换亲密度", "黑名单");
        Backend.waitFor(() -> "黑名单".equals(text(info, R.id.realtion)));
        // After the switch to the blacklist, the server reports fprivacy "-1" for Bob as seen by
        // Ann.
        assertEquals("-1", b.ok(Address.getUserInfo, "fuserkey", me[0], "frespid", bob[1]).getString("fprivacy"));
        // friendship needs Bob's consent: the note goes to him as a message
        menu(info, "切换亲密度", "好友");
        // The note typed into the input dialog is expected to reach Bob's messages.
        answer("I'm Ann from the lab");
        Backend.waitFor(() -> inbox(bob, me).contains("I'm Ann from the lab"));
        // Bob accepts the first message from Ann with factionId "1".
        b.ok(Address.handleMsg, "fuserkey", bob[0], "fmsgId", b.ok(Address.getPersonMsgList, "fuserkey", bob[0],
                "frespid", me[1]).getJSONArray("fmsgList").getJSONObject(0).getString("fid"), "factionId", "1");
        menu(info, "建立师生关系", "学生");
        // The student application rows in order: begin date, subject, note.
        fill(new String[]{"2021-03-01", "Algebra", "Please teach me"});
        Backend.waitFor(() -> inbox(bob, me).contains("Ann 申请成为您的学生，科目: Algebra"));
        info.findViewById(R.id.articleLL).performClick();
        Intent articles = shadowOf(info).getNextStartedActivity();
        assertEquals(UserArticlesActivity.class.getName(), articles.getComponent().getClassName());
        assertEquals(bob[1], ((UserInfoBean) articles.getSerializableExtra(UserIntentManager.UserBean)).getFid());
        info.findViewById(R.id.shichengLL).performClick();
        // The apprenticeship row opens a screen carrying Bob's id as frespid.
        assertEquals(bob[1], shadowOf(info).getNextStartedActivity().getStringExtra(Global.frespid));
        // now friends: the contact row offers a chat with Bob
        RecyclerView again = contacts("好友");
        userRow(again, "Bob").findViewById(R.id.chat).performClick();
        Intent chat = shadowOf((Activity) again.getContext()).getNextStartedActivity();
        assertEquals(QingRuiChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opened from the contact row carries Bob's user id as userId.
        assertEquals(bob[1], chat.getStringExtra("userId"));
    }

    @Test
    public void anotherUsersProfileGuardsAndRefusals() {
        String[] bob = user("13800000002", "Bob");
        me = user("13800000001", "Ann");
        // Bob's relation toward Ann is -1, the value reported for the blacklist above, so Ann's
        // friend request is refused while her own view still shows "无关系".
        b.ok(Address.editRelation, "fuserkey", bob[0], "frespid", me[1], "frelationValue", "-1");
        b.login("13800000001", "pw");
        UserBean bean = new UserBean();
        bean.setFid(bob[1]);
        bean.setFname("Bob");
        Activity caller = Robolectric.setupActivity(Activity.class);
        UserIntentManager.getInstance().gotoUserInfoActivity(caller, bean);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> "无关系".equals(text(info, R.id.realtion)));
        // Picking the relation already in place only gives a toast.
        menu(info, "切换亲密度", "无关系");
        assertEquals("已经是无关系了", ShadowToast.getTextOfLatestToast());
        menu(info, "切换亲密度", "好友");
        answer("hi");
        Backend.waitFor(() -> "对方拒绝添加好友".equals(ShadowToast.getTextOfLatestToast()));
        // an application as student blocks a second one locally, and the server refuses the other way round
        menu(info, "建立师生关系", "学生");
        fill(new String[]{"2021-03-01", "Algebra", ""});
        // The latest dialog right after confirming is the progress dialog; its closing marks the
        // end of the request.
        Dialog progress = ShadowDialog.getLatestDialog();
        Backend.waitFor(() -> !progress.isShowing());
        assertTrue(inbox(bob, me).contains("申请成为您的学生"));
        menu(info, "建立师生关系", "学生");
        assertEquals("您已经是学生了", ShadowToast.getTextOfLatestToast());
        menu(info, "建立师生关系", "老师");
        fill(new String[]{"2021-03-01", "Chess", ""});
        // The teacher application goes to the server, whose refusal is shown as a toast.
        Backend.waitFor(() -> "你们之间已有师承关系或申请".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---------------------------------------------------------------- helpers

    /** Registers a user and logs in on the side; returns {session key, user id}. */
    private String[] user(String login, String name) {
        // Every user gets the password "pw"; the session comes from loginByAccount directly, not
        // from b.login.
        b.register(login, "pw", name);
        JSONObject s = b.ok(Address.loginByAccount, "floginName", login, "fpwd", "pw");
        return new String[]{s.getString("fuserkey"), s.getString("fuserid")};
    }

    /** An accepted apprenticeship: type 1 = a teaches s, type 2 = a learns from s. */
    private void apprentice(String[] a, String[] s, String type) {
        // a applies; the request reaches s as the first message from a, which s accepts with
        // factionId "1".
        b.ok(Address.applyApprentice, "fuserkey", a[0], "frespid", s[1], "finviteType", type);
        String msg = b.ok(Address.getPersonMsgList, "fuserkey", s[0], "frespid", a[1])
                .getJSONArray("fmsgList").getJSONObject(0).getString("fid");
        b.ok(Address.handleMsg, "fuserkey", s[0], "fmsgId", msg, "factionId", "1");
    }

    /** The own profile as the main menu opens it. */
    private UserInfoActivity ownProfile() {
        UserBean bean = new UserBean();
        bean.setFid(me[1]);
        bean.setFname("Ann");
        // Only the id, the name and an empty description are set; me must already be assigned.
        bean.setFdesc("");
        Activity caller = Robolectric.setupActivity(Activity.class);
        // gotoUserInfoActivity runs from a bare activity, and the intent it started builds the
        // profile.
        UserIntentManager.getInstance().gotoUserInfoActivity(caller, bean);
        return Robolectric.buildActivity(UserInfoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Opens the contacts page of a new main screen and waits for the text in its list. */
    private static RecyclerView contacts(String shown) {
        // Each call builds a new main screen, so nothing from an earlier one is reused.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.person).performClick();
        RecyclerView rv = (RecyclerView) fragment(main, "personFragment").findViewById(R.id.persons);
        Backend.waitFor(() -> texts(rv).contains(shown));
        return rv;
    }

    /** Picks entries from a visitor's profile menu: the title's menu, then the bottom menu it opens. */
    private static void menu(UserInfoActivity info, String... entries) {
        info.findViewById(R.id.titleView).findViewById(R.id.personImg).performClick();
        // Each entry is clicked in the popup shown most recently, so an entry must open the next
        // menu before the following one is picked.
        for (String e : entries) assertTrue(Views.clickText(Views.popup(), e));
    }

    /** The system messages to u from whom, as text. */
    private String inbox(String[] u, String[] from) {
        // The whole reply as JSON text, searched with contains.
        return b.ok(Address.getPersonMsgList, "fuserkey", u[0], "frespid", from[1]).toJSONString();
    }

    /** Taps a field of the profile and answers its input dialog. */
    private static void input(Activity a, int id, String value) {
        tap(a.findViewById(id));
        answer(value);
    }

    /** Answers the open input dialog. */
    private static void answer(String value) {
        // Assumes the latest dialog is the input dialog with a note field and an ok button.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.note)).setText(value);
        d.findViewById(R.id.dialog_message_ok_button).performClick();
    }

    /** Clicks a view; a row widget (InnerNextView) takes clicks on its inflated child. */
    private static void tap(View v) {
        (v.hasOnClickListeners() ? v : ((ViewGroup) v).getChildAt(0)).performClick();
    }

    /** Fills the open record dialog's rows in order and confirms. */
    private static void fill(String[] values) {
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) d.findViewById(R.id.itemLL);
        // values[i] goes to row i; rows beyond the given values keep their contents.
        for (int i = 0; i < values.length; i++)
            ((EditText) rows.getChildAt(i).findViewById(R.id.fileTile)).setText(values[i]);
        d.findViewById(R.id.confirm).performClick();
    }

    private static void ok() {
        // Confirms whichever dialog opened last.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_ok_button).performClick();
    }

    /** Opens the management menu of the user row showing name and picks an entry. */
    private static void operate(RecyclerView rv, String name, String entry) {
        // The row must already be laid out; the popup must contain the entry, or the assertion
        // fails.
        userRow(rv, name).findViewById(R.id.msgOperation).performClick();
        assertTrue(Views.clickText(Views.popup(), entry));
    }

    /** The user row showing name in a grouped list. */
    private static View userRow(RecyclerView rv, String name) {
        // Only rows currently attached to the RecyclerView are searched, so callers lay it out
        // first through texts(rv). Each row is a group whose userList holds the user rows.
        for (int i = 0; i < rv.getChildCount(); i++) {
            ViewGroup users = (ViewGroup) rv.getChildAt(i).findViewById(R.id.userList);
            for (int j = 0; j < users.getChildCount(); j++)
                if (name.equals(((TextView) users.getChildAt(j).findViewById(R.id.userName)).getText().toString()))
                    return users.getChildAt(j);
        }
        throw new AssertionError("no row " + name);
    }

    private static View fragment(FragmentActivity a, String tag) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        // A missing tag gives a NullPointerException here.
        return f.getView();
    }

    private static String text(Object root, int id) {
        // The root may be an Activity or a View.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static DatePicker findDatePicker(View v) {
        // Depth-first search that returns the first DatePicker, or null if there is none.
        if (v instanceof DatePicker) return (DatePicker) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DatePicker p = findDatePicker(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        return null;
    }

    /** Lays the list out in a tall window so every loaded row is bound, then reads its texts. */
    private static List<String> texts(RecyclerView rv) {
        // Exactly 480 by 1600 pixels.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return StartExample.visibleTexts(rv);
    }

    /** Types into the search screen that the screen's search bar opens. */
    private static void search(Activity screen, View page, String text) {
        // The search bar's searchName starts the search screen. Its intent is taken from screen,
        // the screen is built directly, and typing then clicking find runs the search.
        page.findViewById(R.id.searcheView).findViewById(R.id.searchName).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        ((EditText) s.findViewById(R.id.searchStr)).setText(text);
        s.findViewById(R.id.find).performClick();
    }
}
