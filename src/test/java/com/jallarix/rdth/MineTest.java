/*
 * Covers the account screens reached from the mine tab. These are the tab's user header, row links
 * and push switch, the profile screen's rename, avatar change and sign-out, and the feedback,
 * settings and online-service screens. login() creates a user through the SMS flow, gives it a
 * nickname, a red avatar file and a password, and stores it through CacheData before the screens
 * start. Pictures are real JPEG files, and shows() samples a drawn view's centre pixel, so avatar
 * changes are checked by colour. Stored effects are checked by reading whole tables back with
 * rows().
 */
package com.jallarix.rdth;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import com.avos.avoscloud.*;
import com.jallarix.rdth.activity.*;
import com.jallarix.rdth.utils.CacheData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Native graphics make bitmaps really compress and draw, which the JPEG files and the pixel checks
 * in shows() need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest extends AppTestBase {
    private static final String PHONE = "13912345678", PW = "abc123";
    /**
     * Opaque colours for the starting and the replacement avatar; they differ enough in red and
     * blue for shows() to tell them apart.
     */
    private static final int RED = 0xffcc3333, BLUE = 0xff3366cc;

    @Test
    public void mineTabShowsUserOpensRowsSavesPushAndFollowsProfile() throws Exception {
        login();
        launch();
        Activity main = next();
        tab(main);
        assertEquals("老王", text(main, R.id.tv_user_name));
        // The header avatar loads from the red file that login() stored as headUrl.
        waitFor(() -> shows(main.findViewById(R.id.user_img), RED));
        int[] rows = {R.id.ll_msg, R.id.ll_optional, R.id.ll_online, R.id.ll_feedback, R.id.ll_setting};
        Class<?>[] opens = {MessageActivity.class, OptionalActivity.class, OnLineServiceActivity.class, FeedbackActivity.class, SettingActivity.class};
        // Each row opens the screen at the same index in opens.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            idle();
            assertEquals(opens[i].getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        }
        CheckBox push = main.findViewById(R.id.ll_message_push3);
        // Push starts stopped and unchecked. Switching it on must persist, since a newly started
        // main screen shows the box checked.
        assertFalse(push.isChecked());
        assertTrue(JPushInterface.isPushStopped(app()));
        push.performClick();
        idle();
        assertFalse(JPushInterface.isPushStopped(app()));
        assertTrue(((CheckBox) start(MainActivity.class).findViewById(R.id.ll_message_push3)).isChecked());
        push.performClick();
        idle();
        assertTrue(JPushInterface.isPushStopped(app()));

        main.findViewById(R.id.user_img).performClick();
        Activity user = next();
        // Renaming on the profile screen also updates the name on the mine tab, which is still
        // open.
        nickDialog(user).setText("小李");
        ok();
        waitFor(() -> "更改昵称成功".equals(toast()));
        assertEquals("小李", text(main, R.id.tv_user_name));
    }

    @Test
    public void profileRenamesChangesAvatarAndSignsOut() throws Exception {
        Activity main = mine();
        Activity user = open(main, R.id.user_img);
        assertEquals("老王", text(user, R.id.tv_nickname));
        EditText name = nickDialog(user);
        assertEquals("老王", name.getText().toString());
        // A blank name is refused with a toast.
        name.setText(" ");
        ok();
        assertEquals("请输入新昵称", toast());
        nickDialog(user).setText("小李");
        ok();
        waitFor(() -> "更改昵称成功".equals(toast()));
        assertEquals("小李", text(user, R.id.tv_nickname));

        String oldUrl = rows("_User").get(0).getString("headUrl");
        // The album choice first requests a permission. Granting it and reporting the grant starts
        // the ACTION_PICK intent.
        pick(user, 1);
        PermissionsRequest req = shadowOf(user).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(req.requestedPermissions);
        user.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{0});
        Intent album = shadowOf(user).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File photo = jpeg(new File(app().getFilesDir(), "album.jpg"), BLUE);
        shadowOf(user).receiveResult(album, RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> "更改头像成功".equals(toast()));
        String url = rows("_User").get(0).getString("headUrl");
        assertNotEquals(oldUrl, url);
        // The new headUrl replaces the old one and points to a file of the same size as the picked
        // photo.
        assertEquals(photo.length(), new File(Uri.parse(url).getPath()).length());
        waitFor(() -> shows(user.findViewById(R.id.iv_userHead), BLUE));

        // With no logged-in user cached, a fresh profile screen fails both the rename and the
        // avatar change, and headUrl keeps its value.
        CacheData.setLoginUser(null);
        Activity bare = start(UserActivity.class);
        nickDialog(bare).setText("小张");
        ok();
        assertEquals("更改昵称失败", toast());
        // The permission was granted earlier in the application, so choosing the album starts the
        // picker directly.
        shadowOf(bare).receiveResult(pick(bare, 1), RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> "更改头像失败".equals(toast()));
        assertEquals(url, rows("_User").get(0).getString("headUrl"));

        assertEquals(ChangePasswordActivity.class, open(user, R.id.ll_change_pw).getClass());
        assertEquals(LoginActivity.class, open(user, R.id.btn_sign_out).getClass());
        // Signing out finishes the profile and main screens and clears the stored id, the password
        // and the current user.
        assertTrue(user.isFinishing() && main.isFinishing());
        assertEquals("", CacheData.getLoginUserId(app()));
        assertEquals("", CacheData.getLoginPassword(app()));
        assertNull(AVUser.getCurrentUser());
    }

    @Test
    public void avatarPermissionDeniedAndCameraPictures() throws Exception {
        Activity user = open(mine(), R.id.user_img);
        pick(user, 1);
        PermissionsRequest req = shadowOf(user).getLastRequestedPermission();
        // Denying shows the permission dialog, whose positive button opens the app's details page
        // in system settings.
        shadowOf(app()).denyPermissions(req.requestedPermissions);
        user.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{-1});
        AlertDialog denied = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(denied.getWindow().getDecorView()).contains("权限申请"));
        shadowOf(app()).clearNextStartedActivities();
        denied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());

        // Registers Media under the media store authority, so the camera flow gets a file Uri back
        // from call().
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An album result without data yields the album failure toast.
        shadowOf(user).receiveResult(pick(user, 1), RESULT_OK, null);
        assertEquals("获取相册照片失败", toast());
        ActivityController<UserActivity> shot = Robolectric.buildActivity(UserActivity.class).setup();
        Intent camera = pick(shot.get(), 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Before the output file exists, a camera result fails with its own toast.
        shadowOf(shot.get()).receiveResult(camera, RESULT_OK, null);
        assertEquals("获取拍照照片失败", toast());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written to the path that EXTRA_OUTPUT points to, before the result arrives.
        jpeg(new File(out.getPath()), BLUE);
        shot.recreate(); // the system recreates the screen while the camera is open
        // The result goes to the recreated screen, which must still know the output path.
        shadowOf(shot.get()).receiveResult(camera, RESULT_OK, null);
        waitFor(() -> "更改头像成功".equals(toast()));
        // Media.call returns a file Uri, so the saved headUrl is a file URL.
        assertTrue(rows("_User").get(0).getString("headUrl").startsWith("file:"));
    }

    @Test
    public void feedbackChecksSavesAndCloses() throws Exception {
        Activity fb = open(mine(), R.id.ll_feedback);
        // Empty content is refused with a toast. After text is entered, submitting closes the
        // screen and saves a Feedback row tied to the current user.
        View submit = withText(screen(fb), "提交");
        submit.performClick();
        assertEquals("亲,内容不能为空哟...", toast());
        ((EditText) fb.findViewById(R.id.et_feedback)).setText("行情刷新太慢");
        submit.performClick();
        waitFor(fb::isFinishing);
        assertEquals("感谢您的反馈。", toast());
        AVObject row = rows("Feedback").get(0);
        assertEquals("行情刷新太慢", row.getString("content"));
        assertEquals(AVUser.getCurrentUser().getObjectId(), ((AVObject) row.get("user")).getObjectId());
    }

    @Test
    public void settingsClearsCacheOnlyAfterConfirm() throws Exception {
        Activity set = open(mine(), R.id.ll_setting);
        // The clear must remove img/a.jpg and keep diskCache/b.jpg.
        File junk = jpeg(new File(app().getCacheDir(), "img/a.jpg"), RED);
        File kept = jpeg(new File(app().getCacheDir(), "diskCache/b.jpg"), RED);
        set.findViewById(R.id.ll_cachet).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("确定要清除缓存吗？"));
        // Cancelling closes the dialog and leaves the files in place; only confirming clears them.
        d.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertFalse(d.isShowing());
        assertTrue(junk.exists());
        set.findViewById(R.id.ll_cachet).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idle();
        assertEquals("缓存已清空", toast());
        assertFalse(junk.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void onlineServiceGreetsSendsAndStores() throws Exception {
        Activity chat = open(mine(), R.id.ll_online);
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // The chat starts with a single greeting row.
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("您好，欢迎咨询在线客服，请问有什么可以帮您？"));
        View send = chat.findViewById(R.id.tv_send);
        send.performClick();
        assertEquals("请输入内容", toast());
        EditText box = chat.findViewById(R.id.et_content);
        box.setText("怎么开户？");
        send.performClick();
        // Taken right after sending, in the same yy-MM-dd HH:mm form as the row's time.
        String now = new SimpleDateFormat("yy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        assertEquals("", box.getText().toString());
        waitFor(() -> list.getChildCount() == 2);
        View row = list.getChildAt(1);
        assertEquals("怎么开户？", text(row, R.id.tv_send_msg));
        assertEquals(now, text(row, R.id.tv_send_time));
        // The sender avatar is the user's red head picture.
        waitFor(() -> shows(list.getChildAt(1).findViewById(R.id.iv_sender), RED));
        // The message is also stored as an Answer row owned by the current user.
        AVObject answer = rows("Answer").get(0);
        assertEquals("怎么开户？", answer.getString("answerContent"));
        assertEquals(AVUser.getCurrentUser().getObjectId(), ((AVObject) answer.get("user")).getObjectId());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static AVUser login() throws Exception {
        // The SMS code is the last six characters of the last AVOSCloud log line that contains the
        // SMS prefix.
        AVOSCloud.requestSMSCodeInBackground(PHONE, null);
        String[] sms = {null};
        waitFor(() -> {
            for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("AVOSCloud")) if (l.msg.contains("SMS to")) sms[0] = l.msg;
            return sms[0] != null;
        });
        AVUser[] me = {null};
        AVUser.signUpOrLoginByMobilePhoneInBackground(PHONE, sms[0].substring(sms[0].length() - 6), new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser user, AVException e) {
                me[0] = user;
            }
        });
        waitFor(() -> me[0] != null);
        AVUser u = me[0];
        // A nickname, a red avatar file URI and a password are saved before any screen reads the
        // user.
        u.put("nickName", "老王");
        u.put("headUrl", Uri.fromFile(jpeg(new File(app().getFilesDir(), "head.jpg"), RED)).toString());
        u.setPassword(PW);
        boolean[] done = {false};
        u.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        // CacheData gets the id, the user object, and the phone and password; the first-run flag
        // is cleared as well.
        CacheData.setLoginUserId(app(), u.getObjectId());
        CacheData.setLoginUser(u);
        CacheData.initLoginAccount(app(), PHONE, PW);
        CacheData.setIsFirst(app(), false);
        return u;
    }

    private static Activity mine() throws Exception {
        login();
        Activity main = start(MainActivity.class);
        tab(main);
        return main;
    }

    private static void tab(Activity main) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(0)).getChildAt(3).performClick();
        idle();
    }

    private static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return next();
    }

    private static String text(Object root, int id) {
        // Accepts either an activity or a view as the search root.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static EditText nickDialog(Activity user) {
        // Clicking the name row opens the rename dialog, and its first EditText is the name field.
        user.findViewById(R.id.ll_user_name).performClick();
        idle();
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
    }

    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks 拍照 (0) or 相册 (1) in the avatar dialog; the picture intent started, if any. */
    private static Intent pick(Activity user, int item) {
        user.findViewById(R.id.ll_head).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        idle();
        ShadowActivity.IntentForResult r = shadowOf(user).getNextStartedActivityForResult();
        // Null when the choice only led to a permission request.
        return r == null ? null : r.intent;
    }

    /** True when the image view shows the colour in its middle. */
    private static boolean shows(View v, int color) {
        // An unmeasured view is not yet a match, so waits keep retrying until layout.
        if (v == null || v.getWidth() == 0) return false;
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int p = b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
        // Only red and blue are compared, which tolerates JPEG shifts. Against RED (red 204, blue
        // 51), a pixel with red 190 and blue 60 differs by 14 + 9 = 23, under the limit of 40.
        return Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.blue(p) - Color.blue(color)) < 40;
    }

    private static File jpeg(File f, int color) throws Exception {
        f.getParentFile().mkdirs();
        // A 40 by 30 single-colour image saved as JPEG at quality 90; parent folders are created
        // first so that cache subfolders work.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    private static List<AVObject> rows(String table) throws Exception {
        List<AVObject> out = new ArrayList<>();
        boolean[] done = {false};
        // Reads every row of the table, waiting until the callback has run.
        new AVQuery<AVObject>(table).findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                out.addAll(list);
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(View v, Class<T> cls) {
        // The search is depth-first and returns the first match in tree order, or null.
        if (cls.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The system media provider: scanning the camera's output file gives the file's Uri back. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The argument is taken as a file path and handed back as a file Uri under EXTRA_STREAM.
         */
        @Override public Bundle call(String m, String a, Bundle e) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(a)));
            return b;
        }
        /**
         * The remaining operations do nothing and return null or 0.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
