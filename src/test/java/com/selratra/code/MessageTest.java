/*
 * Robolectric tests that drive the system message, conversation, chat and contact screens against
 * a Backend started fresh for each test, with two registered users whose login responses are kept
 * as owner and other. Server state is arranged through b.ok calls, and chat traffic through say(),
 * which sends Hyphenate text messages as a given user. as() makes a user current for both the app
 * and the shared EMClient, so it runs before a screen is opened for that user. Because say()
 * itself calls as(from), a test calls as() again before opening the receiver's screens. Started
 * activities are read one at a time from the application shadow by next(), and open() then builds
 * a screen from that intent.
 */
package com.selratra.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.selratra.code.activity.MainActivity;
import com.selratra.code.activity.SysMsgListActivity;
import com.selratra.code.activity.UserInfoActivity;
import com.selratra.code.address.Address;
import com.selratra.code.chat.activity.QingRuiChatActivity;
import com.selratra.code.chat.activity.QingRuiContactListActivity;
import com.selratra.code.chat.activity.QingRuiConversationActivity;
import com.selratra.code.chat.message.MessageActionBean;
import com.selratra.code.entity.UserInfoBean;
import com.selratra.code.entity.response.LoginResponseBean;
import com.selratra.code.intent.UserIntentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** System messages, conversations, chat and contacts. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * Backend for this test; it is started in setUp and stopped in tearDown, so no server state
     * carries over between tests.
     */
    private Backend b;
    /**
     * Login responses of the two users; their chat user names, keys and ids address the messages
     * and server calls below.
     */
    private LoginResponseBean owner, other;

    @Before
    public void setUp() {
        b = Backend.start();
        b.register("13900000001", "123456", "圈主");
        b.register("13900000002", "123456", "小李");
        // Both users log in through the backend before any screen opens, owner last.
        other = b.login("13900000002", "123456");
        owner = b.login("13900000001", "123456");
    }

    @After
    public void tearDown() {
        // EMClient is a process-wide instance that as() logs into, so it is logged out after each
        // test, before the backend is stopped.
        EMClient.getInstance().logout(true);
        b.stop();
    }

    /** Becomes this user for the app's screens and the chat, as the login screen does. */
    private static void as(LoginResponseBean u) {
        // The app's current user and the chat login are switched together; the chat login is given
        // no callback.
        SelratraAppication.getInstance().setLoginResponseBean(u);
        EMClient.getInstance().login(u.getFimUserName(), u.getFimPwd(), null);
        // Idling the main looper runs any work queued on the main thread, so it has finished
        // before the caller opens a screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a chat message as {@code from} to {@code to}, with attributes as key/value pairs. */
    private static void say(LoginResponseBean from, LoginResponseBean to, String text, Object... attrs) {
        as(from);
        EMMessage m = EMMessage.createTxtSendMessage(text, to.getFimUserName());
        // Attributes come as key/value pairs: ("actionId", 1, "extObjectId1", 42) sets two
        // attributes. Keys must be Strings, an Integer value uses the int overload, and any other
        // value is cast to String. Another value type therefore throws ClassCastException, and an
        // odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < attrs.length; i += 2) {
            if (attrs[i + 1] instanceof Integer) m.setAttribute((String) attrs[i], (Integer) attrs[i + 1]);
            else m.setAttribute((String) attrs[i], (String) attrs[i + 1]);
        }
        // The message goes out while from is the current chat user, and from stays current after
        // return.
        EMClient.getInstance().chatManager().sendMessage(m);
    }

    private static List<String> texts(Activity a) {
        return StartExample.visibleTexts(a.getWindow().getDecorView());
    }

    private static TextView find(View v, String text) {
        // Depth-first search that returns the first TextView whose text equals the string exactly;
        // subclasses such as Button or EditText also match. Returns null if nothing matches.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    private static TextView find(Activity a, String text) {
        TextView t = find(a.getWindow().getDecorView(), text);
        // On failure the message lists every visible text of the screen, showing what was there
        // instead.
        assertTrue(text + " in " + texts(a), t != null);
        return t;
    }

    private static Intent next() {
        // Each call removes one intent from the queue of activities started through the
        // application; it returns null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started activity of this class, skipping others. */
    private static Intent next(Class<?> c) {
        Intent i = next();
        while (i != null && !i.getComponent().getClassName().equals(c.getName())) i = next();
        assertTrue(c.getName(), i != null);
        return i;
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible with
        // the given intent.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Opens the sender's messages on the system message screen. */
    private static void expand(SysMsgListActivity a, String sender, String title) {
        // The click goes to the parent of the sender's label, the row, once the list shows the
        // sender.
        Backend.waitFor(() -> texts(a).contains(sender));
        ((View) find(a, sender).getParent()).performClick();
        Backend.waitFor(() -> texts(a).contains(title));
    }

    /** Picks an action of the first message shown. */
    private static void pick(SysMsgListActivity a, String action) {
        // Only the first "处理" found depth-first is clicked, so when several messages are open, the
        // first one is handled.
        find(a, "处理").performClick();
        popup(action);
    }

    /** Clicks an item of the menu that popped up last. */
    private static void popup(String item) {
        // The ListView with id list_text is read from the popup window shown most recently
        // anywhere in the application.
        ListView list = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).findViewById(R.id.list_text);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i).equals(item)) list.getAdapter().getView(i, null, list).performClick();
    }

    private boolean member(String circle, String name) {
        // Lists the circle's users as the owner with fgroupType "1". It then checks the JSON text
        // for the exact pair "fname":"<name>", so a longer name that merely contains the given one
        // does not match.
        JSONObject data = b.ok(Address.searchCircleUserList, "fuserkey", owner.getFuserkey(), "fcircleId", circle,
                "fgroupType", "1");
        return data.toJSONString().contains("\"fname\":\"" + name + "\"");
    }

    @Test
    public void agreeingToACircleApplicationMakesTheApplicantAMember() {
        // The circle is created with fpermitNeed "1"; the application below then appears as a
        // message to the owner, which the test waits for.
        String circle = b.ok(Address.addCircle, "fuserkey", owner.getFuserkey(), "ftitle", "读书会",
                "fpermitNeed", "1").getString("fid");
        b.ok(Address.applyJoinCircle, "fuserkey", other.getFuserkey(), "fcircleId", circle);
        as(owner);
        MainActivity main = open(MainActivity.class, new Intent());
        // The system messages are reached through the title's personImg popup, whose "系统消息" entry
        // starts SysMsgListActivity.
        main.findViewById(R.id.title).findViewById(R.id.personImg).performClick();
        popup("系统消息");
        SysMsgListActivity a = open(SysMsgListActivity.class, next(SysMsgListActivity.class));
        Backend.waitFor(() -> texts(a).contains("小李"));
        // An exact text "1" must be visible: the count for the single application from that
        // sender.
        assertTrue(texts(a).toString(), texts(a).contains("1"));
        expand(a, "小李", "加入圈子申请");
        pick(a, "同意");
        // Waits until the server lists the applicant as a member after the agree action.
        Backend.waitFor(() -> member(circle, "小李"));

        as(other);
        SysMsgListActivity b2 = open(SysMsgListActivity.class, new Intent());
        // A fresh screen opened as the applicant shows the owner's decision as a notice.
        Backend.waitFor(() -> texts(b2).contains("圈主 同意了您加入圈子「读书会」"));
    }

    @Test
    public void aSendersCountFollowsTheHandledRequests() {
        // Each of the three circles gets one application from other, so the owner sees other once,
        // with a count of 3.
        for (String title : new String[]{"读书会", "棋社", "画室"}) {
            String circle = b.ok(Address.addCircle, "fuserkey", owner.getFuserkey(), "ftitle", title,
                    "fpermitNeed", "1").getString("fid");
            b.ok(Address.applyJoinCircle, "fuserkey", other.getFuserkey(), "fcircleId", circle);
        }
        as(owner);
        SysMsgListActivity a = open(SysMsgListActivity.class, new Intent());
        Backend.waitFor(() -> texts(a).contains("小李"));
        assertEquals("3", ((TextView) a.findViewById(R.id.msgCount)).getText().toString());
        expand(a, "小李", "加入圈子申请");
        pick(a, "同意");
        // Handling one of the three applications lowers the count shown for the sender from 3 to
        // 2.
        Backend.waitFor(() -> "2".equals(((TextView) a.findViewById(R.id.msgCount)).getText().toString()));
    }

    @Test
    public void refusingOrHandlingTwiceIsShown() {
        String circle = b.ok(Address.addCircle, "fuserkey", owner.getFuserkey(), "ftitle", "读书会",
                "fpermitNeed", "1").getString("fid");
        b.ok(Address.applyJoinCircle, "fuserkey", other.getFuserkey(), "fcircleId", circle);
        as(owner);
        SysMsgListActivity a = open(SysMsgListActivity.class, new Intent());
        expand(a, "小李", "加入圈子申请");
        pick(a, "拒绝");
        as(other);
        SysMsgListActivity b2 = open(SysMsgListActivity.class, new Intent());
        Backend.waitFor(() -> texts(b2).contains("圈主 拒绝了您加入圈子「读书会」"));
        // After the refusal, the server still does not list the applicant as a member.
        assertFalse(member(circle, "小李"));

        // an application handled on another device meanwhile: the server's refusal is shown
        b.ok(Address.applyJoinCircle, "fuserkey", other.getFuserkey(), "fcircleId", circle);
        as(owner);
        SysMsgListActivity c = open(SysMsgListActivity.class, new Intent());
        expand(c, "小李", "加入圈子申请");
        // The message id is the first entry of the owner's messages from other, read from the
        // server rather than from the screen.
        String id = b.ok(Address.getPersonMsgList, "fuserkey", owner.getFuserkey(), "frespid", other.getFuserid())
                .getJSONArray("fmsgList").getJSONObject(0).getString("fid");
        // factionId "1" handles the message on the server while screen c still shows it as open.
        // The following pick therefore acts on a message that is already handled.
        b.ok(Address.handleMsg, "fuserkey", owner.getFuserkey(), "fmsgId", id, "factionId", "1");
        pick(c, "同意");
        Backend.waitFor(() -> "该消息已处理".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void chatTabListsConversationsAndOpensTheChat() {
        // The "username" attribute is what the chat intent later carries as its username extra.
        // say() leaves other as the current user, so the test switches to owner.
        say(other, owner, "周末见", "username", "小李");
        as(owner);
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.chat).performClick();
        // Idling lets the chat tab fill its conversation list before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The conversation row shows the peer's chat user name, not the display name.
        assertTrue(texts(main).toString(), texts(main).contains(other.getFimUserName()));
        find(main, "周末见").performClick();
        Intent chat = next(QingRuiChatActivity.class);
        assertEquals(other.getFimUserName(), chat.getStringExtra("userId"));
        assertEquals("小李", chat.getStringExtra("username"));
        // getIntExtra returns its default 0 when the extra is missing, so a value of 1 proves that
        // chatType was set.
        assertEquals(1, chat.getIntExtra("chatType", 0));
    }

    @Test
    public void conversationScreenOpensTheChatButNotWithOneself() {
        // A message sent to oneself appears in owner's conversation list next to one from other.
        say(owner, owner, "备忘一下");
        say(other, owner, "在吗");
        as(owner);
        QingRuiConversationActivity a = open(QingRuiConversationActivity.class, new Intent());
        find(a, "备忘一下").performClick();
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
        find(a, "在吗").performClick();
        // next() without a class filter proves that the self-chat tap started no activity, since
        // the chat intent must be the first one queued.
        Intent chat = next();
        assertEquals(QingRuiChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other.getFimUserName(), chat.getStringExtra("userId"));
    }

    @Test
    public void sentTextShowsInTheChatAndTheConversationList() {
        // owner asks for relation "3" with other. The request reaches other as the first message
        // from owner and is accepted with factionId "1" before the contacts page is opened.
        b.ok(Address.editRelation, "fuserkey", owner.getFuserkey(), "frespid", other.getFuserid(), "frelationValue", "3");
        String ask = b.ok(Address.getPersonMsgList, "fuserkey", other.getFuserkey(), "frespid", owner.getFuserid())
                .getJSONArray("fmsgList").getJSONObject(0).getString("fid");
        b.ok(Address.handleMsg, "fuserkey", other.getFuserkey(), "fmsgId", ask, "factionId", "1");
        as(owner);
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.person).performClick();
        Backend.waitFor(() -> texts(main).contains("小李"));
        View row = find(main, "小李");
        while (row.findViewById(R.id.chat) == null) row = (View) row.getParent();
        row.findViewById(R.id.chat).performClick();
        QingRuiChatActivity chat = open(QingRuiChatActivity.class, next(QingRuiChatActivity.class));
        assertTrue(texts(chat).contains("小李"));
        View root = chat.getWindow().getDecorView();
        ((EditText) root.findViewWithTag("chat_input")).setText("明天上课");
        root.findViewWithTag("chat_send").performClick();
        // The sent text must show at once, with no wait.
        assertTrue(texts(chat).contains("明天上课"));

        // A conversation screen opened right after, as the same user, must show the sent text.
        QingRuiConversationActivity list = open(QingRuiConversationActivity.class, new Intent());
        assertTrue(texts(list).contains("明天上课"));
        as(other);
        // The receiver's chat is opened with only the userId extra and must show the same text.
        QingRuiChatActivity theirs = open(QingRuiChatActivity.class, new Intent().putExtra("userId", owner.getFimUserName()));
        assertTrue(texts(theirs).contains("明天上课"));
    }

    @Test
    public void tappedActionMessagesOpenTheirScreens() {
        // actionId 1 carries the user id as an int in extObjectId1 and is expected to open that
        // user's profile. actionId 2 is expected to open the system messages, and a message
        // without actionId opens nothing.
        say(other, owner, "看看我的主页", "actionId", 1, "extObjectId1", Integer.parseInt(other.getFuserid()));
        say(other, owner, "请处理申请", "actionId", 2);
        say(other, owner, "普通消息");
        as(owner);
        QingRuiChatActivity chat = open(QingRuiChatActivity.class, new Intent().putExtra("userId", other.getFimUserName()));
        find(chat, "看看我的主页").performClick();
        Intent profile = next();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries a UserInfoBean under UserIntentManager.UserBean whose fid
        // equals the sender's user id.
        assertEquals(other.getFuserid(), ((UserInfoBean) profile.getSerializableExtra(UserIntentManager.UserBean)).getFid());
        find(chat, "请处理申请").performClick();
        assertEquals(SysMsgListActivity.class.getName(), next().getComponent().getClassName());
        find(chat, "普通消息").performClick();
        // A null from next() means the tap on the plain message started no activity.
        assertEquals(null, next());

        // actionId 0 (a chat with the user) hands the id on as the chat screen reads it
        EMMessage m = EMMessage.createTxtSendMessage("", owner.getFimUserName());
        m.setAttribute("actionId", 0);
        m.setAttribute("userId", Integer.parseInt(other.getFuserid()));
        Intent toChat = new MessageActionBean(chat, m).getIntent();
        assertEquals(other.getFimUserName(), toChat.getStringExtra("userId"));

        // After a rotation the chat is shown once and its messages still open their screens.
        QingRuiChatActivity turned = Robolectric.buildActivity(QingRuiChatActivity.class,
                new Intent().putExtra("userId", other.getFimUserName())).setup().recreate().get();
        // Exactly one row with the text means the messages were not added a second time on
        // recreation.
        assertEquals(1, texts(turned).stream().filter("看看我的主页"::equals).count());
        find(turned, "看看我的主页").performClick();
        assertEquals(UserInfoActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void contactTapOpensTheChatWithThatUser() {
        // other logs into the chat client before owner, whose contact list is then expected to
        // show other's chat user name.
        as(other);
        as(owner);
        QingRuiContactListActivity a = open(QingRuiContactListActivity.class, new Intent());
        find(a, other.getFimUserName()).performClick();
        Intent chat = next();
        assertEquals(QingRuiChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other.getFimUserName(), chat.getStringExtra("userId"));

        // After a rotation the list is shown once and a tap still opens the chat.
        QingRuiContactListActivity turned = Robolectric.buildActivity(QingRuiContactListActivity.class, new Intent())
                .setup().recreate().get();
        // After recreation, other's name appears exactly once.
        assertEquals(1, texts(turned).stream().filter(other.getFimUserName()::equals).count());
        find(turned, other.getFimUserName()).performClick();
        assertEquals(QingRuiChatActivity.class.getName(), next().getComponent().getClassName());
    }
}
