/*
 * Each test drives real activities under Robolectric against a Backend that is started fresh
 * before the test and stopped after it. Moving between screens is followed step by step: open
 * takes the next intent that was started from the application shadow, checks its class and builds
 * that activity, so every test also asserts the order of the screens. Clicks idle the main looper
 * right away. Server answers arrive asynchronously and are awaited through Backend.waitFor on a
 * toast, a button state or a started activity. Verification codes are read from backend.server
 * rather than typed as fixed values.
 */
package com.selratra.code;

import static com.selratra.code.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.selratra.code.activity.BoundAccountWhitWeichatActivity;
import com.selratra.code.activity.CreateAccountForWeiChatActivity;
import com.selratra.code.activity.FindPwdActivity;
import com.selratra.code.activity.LoginActivity;
import com.selratra.code.activity.LunchActivity;
import com.selratra.code.activity.MainActivity;
import com.selratra.code.activity.RegisterActivity;
import com.selratra.code.activity.SetActivity;
import com.selratra.code.activity.UpdateAccountActivity;
import com.selratra.code.activity.UpdatePwdActivity;
import com.selratra.code.address.Address;
import com.selratra.code.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: launch, register, log in, find and change password or login name, log out, WeChat login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * New for each test, so accounts registered in one test are not visible in another.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void launcherOpensLoginScreenWithSavedAccount() {
        // commit writes the preference synchronously, so the saved account is in place before the
        // launcher is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("accountPassword.txt", Context.MODE_PRIVATE).edit()
                .putString("account", "13800000001").putString("password", "secret").commit();
        Activity launcher = Robolectric.buildActivity(LunchActivity.class).setup().get();
        // The launcher finishes itself after starting the next screen; open then checks that the
        // next screen is LoginActivity.
        assertTrue(launcher.isFinishing());
        Activity login = open(LoginActivity.class);
        assertEquals("13800000001", text(login, R.id.userName));
        assertEquals("secret", text(login, R.id.userPwd));
    }

    @Test
    public void registerWithCodeFromServerReturnsToLoginWithAccount() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.regist);
        Activity register = open(RegisterActivity.class);
        type(register, R.id.userName, "13800000002");
        click(register, R.id.getSeccode);
        // The code button turning disabled shows that the server handled the code request, so the
        // code for this number can now be read.
        Backend.waitFor(() -> !register.findViewById(R.id.getSeccode).isEnabled());
        type(register, R.id.fseccode, backend.server.secCode("13800000002"));
        type(register, R.id.userPwd, "pw1");
        click(register, R.id.regist);
        Backend.waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // Registration has to both show its toast and start an activity before the login screen is
        // opened from that intent.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity again = open(LoginActivity.class);
        assertEquals("13800000002", text(again, R.id.userName));
        // Sends a loginByAccount request with the new name and password through the backend,
        // checking the account at the server as well as on screen.
        backend.ok(Address.loginByAccount, "floginName", "13800000002", "fpwd", "pw1");
    }

    @Test
    public void registerRefusals() {
        backend.register("13800000003", "pw", "Ann");
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.getSeccode);
        // An empty number is refused before any request is sent, so the toast is checked without
        // waiting.
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.userName, "13800000003");
        click(register, R.id.getSeccode);
        Backend.waitFor(() -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // After the server refuses an already registered number, the code button must stay usable.
        assertTrue(register.findViewById(R.id.getSeccode).isEnabled());
        type(register, R.id.userName, "13800000004");
        // A code is typed for a number that never requested one, so the server's refusal is the
        // expected outcome.
        type(register, R.id.fseccode, "000000");
        type(register, R.id.userPwd, "pw");
        click(register, R.id.regist);
        Backend.waitFor(() -> "请先获取验证码".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginKeepsSessionLogsIntoChatAndOpensMain() {
        backend.register("13800000005", "pw", "Bob");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.userName, "13800000005");
        type(login, R.id.userPwd, "pw");
        click(login, R.id.login);
        Intent main = waitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A successful login both starts MainActivity and finishes the login screen.
        assertTrue(login.isFinishing());
        String fid = SelratraAppication.getInstance().getLoginResponseBean().getFuserid();
        // The chat client must be logged in under the same user id the login response returned.
        assertEquals(fid, EMClient.getInstance().getCurrentUser());
        assertEquals("Bob", SelratraAppication.getInstance().getLoginResponseBean().getFname());
        assertEquals("13800000005", RuntimeEnvironment.getApplication()
                .getSharedPreferences("accountPassword.txt", Context.MODE_PRIVATE).getString("account", ""));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        backend.register("13800000006", "pw", "Cat");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.userName, "13800000006");
        click(login, R.id.login);
        // A missing password is refused locally, so the check needs no wait.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        type(login, R.id.userPwd, "wrong");
        click(login, R.id.login);
        Backend.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Only the name changes here; the password field still holds the wrong value from the step
        // before.
        type(login, R.id.userName, "13899999999");
        click(login, R.id.login);
        Backend.waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed attempts no session is stored and the login screen stays open.
        assertNull(SelratraAppication.getInstance().getLoginResponseBean());
        assertFalse(login.isFinishing());
    }

    @Test
    public void findPasswordSetsNewOneToLogInWith() {
        backend.register("13800000007", "old", "Dan");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgetPwd);
        Activity find = open(FindPwdActivity.class);
        type(find, R.id.userName, "13800000007");
        click(find, R.id.getSeccode);
        Backend.waitFor(() -> !find.findViewById(R.id.getSeccode).isEnabled());
        type(find, R.id.pwd, backend.server.secCode("13800000007"));
        // This button is found by its visible text rather than by id.
        clickText(find, "下一步");
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity update = open(UpdatePwdActivity.class);
        type(update, R.id.newPwd, "new1");
        type(update, R.id.newAgainPwd, "new2");
        clickText(update, "完成");
        // Differing passwords are refused locally, before any request, so the check is immediate.
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(update, R.id.newAgainPwd, "new1");
        clickText(update, "完成");
        loginAgainWith("13800000007", "new1");
    }

    @Test
    public void changePasswordFromSettingsEndsInLoginAgain() {
        backend.register("13800000008", "old", "Eve");
        // The session is set through the backend before the settings screen is built, instead of
        // by going through the login screen.
        backend.login("13800000008", "old");
        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        clickText(set, "修改密码");
        Activity update = open(UpdatePwdActivity.class);
        type(update, R.id.newPwd, "new");
        type(update, R.id.newAgainPwd, "new");
        clickText(update, "完成");
        loginAgainWith("13800000008", "new");
    }

    @Test
    public void changeLoginNameFromSettingsEndsInLoginAgain() {
        backend.register("13800000009", "pw", "Fay");
        backend.register("13800000010", "pw", "Gus");
        backend.login("13800000009", "pw");
        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        clickText(set, "变更账号");
        Activity update = open(UpdateAccountActivity.class);
        type(update, R.id.userName, "13800000010");
        click(update, R.id.getSeccode);
        Backend.waitFor(() -> !update.findViewById(R.id.getSeccode).isEnabled());
        type(update, R.id.fseccode, backend.server.secCode("13800000010"));
        clickText(update, "变更");
        // The requested name already belongs to the second account registered above, so the change
        // is refused.
        Backend.waitFor(() -> "该账号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // Advances the main looper by 65 seconds so the code button's countdown ends and its
        // starting label returns, as the next line checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(65));
        assertEquals("获取验证码", text(update, R.id.getSeccode));
        type(update, R.id.userName, "13800000011");
        click(update, R.id.getSeccode);
        Backend.waitFor(() -> !update.findViewById(R.id.getSeccode).isEnabled());
        type(update, R.id.fseccode, backend.server.secCode("13800000011"));
        clickText(update, "变更");
        loginAgainWith("13800000011", "pw");
    }

    @Test
    public void logOutFromSettingsShowsLoginAgain() {
        backend.register("13800000012", "pw", "Hal");
        backend.login("13800000012", "pw");
        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        clickText(set, "退出登录");
        // Logging out asks for confirmation in a dialog; the test clicks that dialog's OK button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_ok_button).performClick();
        assertTrue(set.isFinishing());
        assertNull(SelratraAppication.getInstance().getLoginResponseBean());
        // Logging out clears both the stored login response and the chat client's current user.
        assertNull(EMClient.getInstance().getCurrentUser());
        // After logout the flow starts again from the launcher, which then opens the login screen.
        open(LunchActivity.class);
        open(LoginActivity.class);
    }

    @Test
    public void weChatLoginRegistersThenLogsInBoundUser() {
        Activity login = weChat("openid-1");
        // An unbound WeChat user is shown the choice popup; this picks registering a new account.
        clickText(choice(), "注册账户");
        Intent main = waitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(SelratraAppication.getInstance().getLoginResponseBean().getFname().startsWith("微信用户"));
        assertTrue(login.isFinishing());
        // The WeChat-made account sets a login name and password from the settings.
        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The settings screen of the account created through WeChat shows the create-account
        // entry, which the next steps use.
        assertTrue(StartExample.visibleTexts(set.getWindow().getDecorView()).contains("创建账号"));
        clickText(set, "创建账号");
        Activity create = open(CreateAccountForWeiChatActivity.class);
        type(create, R.id.userName, "13800000013");
        click(create, R.id.getSeccode);
        Backend.waitFor(() -> !create.findViewById(R.id.getSeccode).isEnabled());
        type(create, R.id.fseccode, backend.server.secCode("13800000013"));
        type(create, R.id.pwd, "pw");
        clickText(create, "创建");
        Backend.waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(create.isFinishing());
        backend.ok(Address.loginByAccount, "floginName", "13800000013", "fpwd", "pw");
        // The same WeChat user now logs in at once.
        weChat("openid-1");
        assertEquals(MainActivity.class.getName(), waitStarted().getComponent().getClassName());
    }

    @Test
    public void weChatLoginBindsExistingAccount() {
        backend.register("13800000014", "pw", "Ivy");
        Activity login = weChat("openid-2");
        clickText(choice(), "绑定账户");
        assertFalse(login.isFinishing());
        // The login screen starts the bind screen for a result; the intent is kept so both bind
        // attempts answer the same request.
        Intent boundIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        bind(login, boundIntent, "13800000014", "wrong");
        Backend.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Clears intents still queued from the failed attempt, so waitStarted sees only what the
        // second bind starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        bind(login, boundIntent, "13800000014", "pw");
        assertEquals(MainActivity.class.getName(), waitStarted().getComponent().getClassName());
        assertEquals("Ivy", SelratraAppication.getInstance().getLoginResponseBean().getFname());
    }

    @Test
    public void weChatCancelOpensNothing() {
        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.loginByWeiChat);
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("wx_err_code", -2);
        // The entry screen gets a cancel error code and must start nothing, show the
        // errcode_cancel string and finish.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.errcode_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // a denied authorization also leaves no blank entry screen behind
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer.putExtra("wx_err_code", -4)).setup().get().isFinishing());
    }

    /** WeChat login from the login screen: WeChat answers with an auth code; the login screen it opens sends it. */
    private Activity weChat(String code) {
        // The WeChat login is started from a fresh login screen, as a user would do it.
        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.loginByWeiChat);
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("wx_err_code", 0).putExtra("wx_auth_code", code);
        // The entry screen is built with the answer intent; the login screen it starts is then
        // taken by open.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        return open(LoginActivity.class);
    }

    /** The register/bind choice the login screen shows to an unbound WeChat user. */
    private static View choice() {
        // Waits until a popup exists and is actually showing before its content view is used.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The bind screen as the login screen opened it: its result goes back to the login screen. */
    private static void bind(Activity login, Intent boundIntent, String name, String pwd) {
        Activity bound = Robolectric.buildActivity(BoundAccountWhitWeichatActivity.class, boundIntent).setup().get();
        type(bound, R.id.userName, name);
        type(bound, R.id.pwd, pwd);
        click(bound, R.id.bound);
        assertTrue(bound.isFinishing());
        // Hands the bind screen's result code and intent back to the login screen for the same
        // request, as the framework would after the bind screen finishes.
        shadowOf(login).receiveResult(boundIntent, shadowOf(bound).getResultCode(), shadowOf(bound).getResultIntent());
    }

    /** After Global.againLogin: the launcher, then the login screen, where the given account logs in. */
    private void loginAgainWith(String name, String pwd) {
        // The change must start an activity and end the session before the launcher and login
        // screen are opened.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertNull(SelratraAppication.getInstance().getLoginResponseBean());
        open(LunchActivity.class);
        Activity login = open(LoginActivity.class);
        type(login, R.id.userName, name);
        type(login, R.id.userPwd, pwd);
        click(login, R.id.login);
        assertEquals(MainActivity.class.getName(), waitStarted().getComponent().getClassName());
    }

    private static Intent waitStarted() {
        // peekNextStartedActivity waits without removing the intent; getNextStartedActivity then
        // removes it, so a later open reads the one after.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the next started activity, which must be of the given class. */
    private static <T extends Activity> T open(Class<T> type) {
        // Takes the intent off the queue, so each call moves one screen further; it fails when no
        // activity was started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Built from the intent that was actually started, so the extras the previous screen sent
        // reach this activity.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
    }

    /** Clicks the visible view showing the text (or its nearest clickable parent). */
    private static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
