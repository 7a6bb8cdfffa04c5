/*
 * Robolectric tests of the account screens: login and automatic login at launch, registration with
 * an SMS code, the agreement page, and password reset and change. Helpers create a registered user
 * through the AVOSCloud calls and read the sent code back from ShadowLog. They also fill EditTexts
 * by id and click views, and says matches the toast that follows, so each step asserts the exact
 * message shown. notLoggedIn runs before every test.
 */
package com.jallarix.rdth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.WebView;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.jallarix.rdth.activity.LoginActivity;
import com.jallarix.rdth.activity.ProtocolActivity;
import com.jallarix.rdth.activity.RegistActivity;
import com.jallarix.rdth.activity.UserActivity;
import com.jallarix.rdth.utils.CacheData;
import com.jallarix.rdth.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.time.Duration;

public class AccountTest extends AppTestBase {
    /**
     * The phone used by every flow; its last four digits become the nickname checked in
     * registersThenLogsIn.
     */
    static final String PHONE = "13912345678";
    /**
     * Each array lists EditText ids in the order fill consumes its texts, matching the column
     * order of the case tables below.
     */
    private static final int[] LOGIN = {R.id.et_phone, R.id.et_password};
    private static final int[] REGIST = {R.id.et_phone, R.id.et_password, R.id.et_code};
    private static final int[] FORGET = {R.id.et_phone, R.id.et_code, R.id.et_password, R.id.et_comfirm_pw};
    private static final int[] CHANGE = {R.id.et_old_pw, R.id.et_new_pw, R.id.et_comfirm_pw};

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A registered user (stand-in API as RegistActivity uses it), saved as logged in if asked. */
    static void user(String phone, String pw, boolean login) throws Exception {
        AVOSCloud.requestSMSCodeInBackground(phone, null);
        // The condition turns true once a code for phone appears in the log; signup then uses that
        // code.
        waitFor(() -> code(phone) != null);
        AVUser.signUpOrLoginByMobilePhoneInBackground(phone, code(phone), null);
        waitFor(() -> AVUser.getCurrentUser() != null);
        AVUser.getCurrentUser().setPassword(pw);
        AVUser.getCurrentUser().saveInBackground();
        // When login is true, CacheData receives the user id, user object and credentials that the
        // automatic-login tests rely on.
        if (login) {
            CacheData.setLoginUserId(app(), AVUser.getCurrentUser().getObjectId());
            CacheData.setLoginUser(AVUser.getCurrentUser());
            CacheData.initLoginAccount(app(), phone, pw);
        }
    }

    /** The latest SMS code the stand-in logged for the phone. */
    static String code(String phone) {
        String c = null;
        // Scans every entry so the last match wins, giving the newest code after repeated
        // requests. The code is the message's final six characters, and null means none was sent
        // to phone.
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("AVOSCloud")) {
            if (i.msg.startsWith("SMS to " + phone)) c = i.msg.substring(i.msg.length() - 6);
        }
        return c;
    }

    /** Swaps the stand-in's open store (null: every backend call fails); returns the old one. */
    static Object swapStore(Object s) throws Exception {
        Field f = AVOSCloud.class.getDeclaredField("store");
        f.setAccessible(true);
        Object old = f.get(null);
        f.set(null, s);
        return old;
    }

    static void says(String msg) throws Exception {
        waitFor(() -> msg.equals(toast()));
        // Reset so a later says cannot be satisfied by this same toast.
        ShadowToast.reset();
    }

    private static void fill(Activity a, int[] ids, String... texts) {
        // Loops over ids, not texts, so extra trailing texts are ignored: the case rows carry
        // their expected message last and it is skipped here. Fewer texts than ids would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(texts[i]);
    }

    private static void tap(Activity a, int id, String msg) throws Exception {
        a.findViewById(id).performClick();
        // A null msg is for clicks that only open another screen and show no toast.
        idle();
        if (msg != null) says(msg);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void login(Activity login, String pw, String msg) throws Exception {
        fill(login, LOGIN, PHONE, pw);
        tap(login, R.id.btn_login, msg);
    }

    @Before
    public void notLoggedIn() {
        // An empty id makes each test start logged out, whatever the previous test saved.
        CacheData.setLoginUserId(app(), "");
    }

    @Test
    public void logsInAndAutoLogsInOnTheNextStart() throws Exception {
        user(PHONE, "abc123", false);
        // Marks this start as not the first, so launch is expected to land on the login screen
        // rather than the guide pages.
        CacheData.setIsFirst(app(), false);
        launch();
        Activity login = next();
        login(login, "wrong1", "账户或密码有误,登录失败");
        // A rejected login leaves the password field empty.
        assertEquals("", text(login, R.id.et_password));
        login(login, "abc123", "登录成功");
        assertEquals(MainActivity.class, next().getClass());
        assertEquals(AVUser.getCurrentUser().getObjectId(), CacheData.getLoginUserId(app()));
        // The raw preference under that key must differ from the phone, yet getLoginAccount still
        // returns the phone.
        assertNotEquals(PHONE, SPHelper.getStringSF(app(), "hetlogin_account"));
        assertEquals(PHONE, CacheData.getLoginAccount(app()));
        assertEquals("abc123", CacheData.getLoginPassword(app()));
        // A second launch with the saved login goes straight to MainActivity.
        launch();
        assertEquals(MainActivity.class, next().getClass());
    }

    @Test
    public void loginChecksAndFailedAutoLogin() throws Exception {
        Activity login = start(LoginActivity.class);
        tap(login, R.id.btn_login, "请输入手机号");
        fill(login, LOGIN, "12345678901", "abc123");
        tap(login, R.id.btn_login, "请输入有效手机号");
        login(login, "", "请输入密码");
        user(PHONE, "abc123", true);
        // Replacing the saved password with a wrong one makes the automatic login at launch fail.
        CacheData.setLoginPassword(app(), "wrong1");
        CacheData.setIsFirst(app(), false);
        launch();
        assertEquals(LoginActivity.class, next().getClass());
        says("登录失败,请重新登录");
        // A failed automatic login clears the saved password and the login state.
        assertEquals("", CacheData.getLoginPassword(app()));
        assertFalse(CacheData.isLogin(app()));
    }

    @Test
    public void registersThenLogsIn() throws Exception {
        Activity login = start(LoginActivity.class);
        tap(login, R.id.regist, null);
        Activity reg = next();
        fill(reg, REGIST, PHONE, "abc123", "");
        tap(reg, R.id.tv_get_code, "获取验证码成功");
        // After a code is sent the button shows digits followed by s as a countdown and is
        // disabled.
        assertTrue(text(reg, R.id.tv_get_code).matches("\\d+s"));
        assertFalse(reg.findViewById(R.id.tv_get_code).isEnabled());
        // Advancing the main looper 60 seconds must end the countdown and restore the label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(reg, R.id.tv_get_code));
        fill(reg, REGIST, PHONE, "abc123", code(PHONE));
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        tap(reg, R.id.btn_register, "注册成功");
        assertTrue(reg.isFinishing());
        login(login, "abc123", "登录成功");
        // The nickname is the label followed by the last four digits of PHONE, here 5678.
        assertEquals("用户5678", AVUser.getCurrentUser().getString("nickName"));
    }

    @Test
    public void registerChecks() throws Exception {
        Activity reg = start(RegistActivity.class);
        tap(reg, R.id.tv_get_code, "请输入手机号");
        fill(reg, REGIST, "1391234", "", "");
        tap(reg, R.id.tv_get_code, "请输入有效手机号");
        tap(reg, R.id.btn_register, "请输入有效手机号");
        fill(reg, REGIST, PHONE, "", "");
        tap(reg, R.id.btn_register, "请输入密码");
        fill(reg, REGIST, PHONE, "12345", "");
        tap(reg, R.id.btn_register, "密码不能少于6位");
        fill(reg, REGIST, PHONE, "123456", "");
        tap(reg, R.id.btn_register, "请输入验证码");
        tap(reg, R.id.tv_get_code, "获取验证码成功");
        // Picks a six-digit code guaranteed to differ from the one just sent.
        String wrong = "000000".equals(code(PHONE)) ? "111111" : "000000";
        fill(reg, REGIST, PHONE, "123456", wrong);
        // With the agreement box unchecked, the agreement message comes before the code is
        // verified; after checking the box, the wrong-code message follows.
        tap(reg, R.id.btn_register, "注册账户前需阅读并同意《用户注册协议》");
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        tap(reg, R.id.btn_register, "验证码错误");
        assertFalse(reg.isFinishing());
        tap(reg, R.id.txt, null);
        assertEquals(ProtocolActivity.class, next().getClass());
    }

    @Test
    public void protocolShowsTheNewestFile() throws Exception {
        File html = new File(app().getCacheDir(), "v2.html");
        try (FileWriter w = new FileWriter(html)) {
            w.write("<html>v2</html>");
        }
        // The html saved through AVFile becomes the file of a new Protocol row, and the web view
        // must load exactly that file's url.
        AVFile file = AVFile.withAbsoluteLocalPath("v2.html", html.getPath());
        file.saveInBackground(null, null);
        AVObject row = new AVObject("Protocol");
        row.put("file", file);
        row.saveInBackground();
        Activity reg = start(RegistActivity.class);
        tap(reg, R.id.txt, null);
        Activity p = next();
        waitFor(() -> p.findViewById(R.id.webview) != null);
        assertEquals(file.getUrl(), shadowOf((WebView) p.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void protocolErrorAndRetry() throws Exception {
        // Opening the page with the store removed must produce the error text view.
        Object store = swapStore(null);
        Activity p = start(ProtocolActivity.class);
        TextView error = (TextView) withText(screen(p), "获取协议失败");
        // The store is restored before the click, so the retry can succeed.
        swapStore(store);
        error.performClick();
        assertNotNull(withText(screen(p), "加载中..."));
        waitFor(() -> p.findViewById(R.id.webview) != null);
        // No Protocol row is saved in this test, and the loaded url must end in protocol.html.
        assertTrue(shadowOf((WebView) p.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("protocol.html"));
    }

    @Test
    public void resetsPasswordByCode() throws Exception {
        user(PHONE, "abc123", false);
        Activity login = start(LoginActivity.class);
        tap(login, R.id.forget_pw, null);
        Activity forget = next();
        fill(forget, FORGET, PHONE, "", "", "");
        tap(forget, R.id.tv_get_code1, "已发送验证码");
        assertFalse(forget.findViewById(R.id.tv_get_code1).isEnabled());
        fill(forget, FORGET, PHONE, code(PHONE), "newpw1", "newpw1");
        tap(forget, R.id.btn_find_pw, "重置密码成功");
        assertTrue(forget.isFinishing());
        login(login, "abc123", "账户或密码有误,登录失败");
        login(login, "newpw1", "登录成功");
    }

    @Test
    public void resetChecks() throws Exception {
        Activity f = start(com.jallarix.rdth.activity.ForgetPwActivity.class);
        fill(f, FORGET, PHONE, "", "", "");
        // No user is created in this test, so requesting a code reports the phone as unregistered.
        tap(f, R.id.tv_get_code1, "该手机号尚未注册");
        // Each row is phone, code, new password, confirmation and expected message. Every row gets
        // one check further than the row before it. The last row passes all of them, yet no code
        // was ever requested.
        String[][] cases = {
                {"", "", "", "", "请输入手机号"},
                {"1391234", "1", "123456", "123456", "请输入有效手机号"},
                {PHONE, "", "123456", "123456", "请输入验证码"},
                {PHONE, "1", "", "123456", "请输入新密码"},
                {PHONE, "1", "12345", "12345", "新密码不能少于6位"},
                {PHONE, "1", "123456", "", "请输入确认密码"},
                {PHONE, "1", "123456", "123457", "两次密码不一致"},
                {PHONE, "1", "123456", "123456", "验证码无效，请先获取验证码"}};
        for (String[] c : cases) {
            fill(f, FORGET, c);
            tap(f, R.id.btn_find_pw, c[4]);
        }
    }

    @Test
    public void changesPasswordFromTheProfile() throws Exception {
        user(PHONE, "abc123", true);
        Activity profile = start(UserActivity.class);
        tap(profile, R.id.ll_change_pw, null);
        Activity change = next();
        fill(change, CHANGE, "abc123", "newpw1", "newpw1");
        tap(change, R.id.btn_change_pw, "修改密码成功");
        assertTrue(change.isFinishing());
        assertEquals("newpw1", CacheData.getLoginPassword(app()));
        CacheData.setIsFirst(app(), false);
        launch();
        assertEquals(MainActivity.class, next().getClass());
    }

    @Test
    public void changePasswordChecks() throws Exception {
        user(PHONE, "abc123", true);
        Activity c = start(com.jallarix.rdth.activity.ChangePasswordActivity.class);
        // Rows are old, new and confirmation password plus the expected message; only the last row
        // gets past the local checks, and it carries the wrong old password.
        String[][] cases = {
                {"", "newpw1", "newpw1", "请输入原密码"},
                {"abc123", "", "newpw1", "请输入新密码"},
                {"abc123", "12345", "12345", "新密码不能少于6位"},
                {"abc123", "newpw1", "", "请输入确认密码"},
                {"abc123", "newpw1", "newpw2", "两次密码不一致"},
                {"wrong1", "newpw1", "newpw1", "旧密码错误"}};
        for (String[] s : cases) {
            fill(c, CHANGE, s);
            tap(c, R.id.btn_change_pw, s[3]);
        }
        // No failed attempt may change the saved password.
        assertEquals("abc123", CacheData.getLoginPassword(app()));
    }
}
