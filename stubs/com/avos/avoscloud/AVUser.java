/*
 * Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): AVUser, a _User row. Login by phone and
 * password (kept as a salted SHA-256 hash) or sign up / log in by SMS code; the current user survives a restart.
 */
package com.avos.avoscloud;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class AVUser extends AVObject {
    private static final String HASH = "_password";
    private static final String SALT = "_salt";

    private static AVUser current;

    public AVUser() {
        super(USER_CLASS);
    }

    /** The logged-in user (the same instance until logOut or another login), or null. */
    public static synchronized AVUser getCurrentUser() {
        AVStore s = AVOSCloud.store();
        if (current == null && s != null) {
            Map<String, Object> row = s.find(USER_CLASS, s.getCurrentUserId());
            if (row != null) {
                current = (AVUser) fromRow(USER_CLASS, row);
            }
        }
        return current;
    }

    public static void logOut() {
        clearCachedCurrentUser();
        if (AVOSCloud.store() != null) {
            AVOSCloud.store().setCurrentUserId(null);
        }
    }

    /** Logs in with the phone and password; fails with 211 (no such user) or 210 (wrong password). */
    public static void loginByMobilePhoneNumberInBackground(final String phone, final String password,
                                                           final LogInCallback<AVUser> callback) {
        logIn(s -> {
            Map<String, Object> row = s.findBy(USER_CLASS, "mobilePhoneNumber", phone);
            if (row == null) {
                throw new AVException(AVException.USER_DOESNOT_EXIST, "用户不存在");
            }
            if (!passwordMatches(row, password)) {
                throw new AVException(AVException.USERNAME_PASSWORD_MISMATCH, "手机号或密码错误");
            }
            return row;
        }, callback);
    }

    /** Checks the SMS code sent to the phone; creates the user when the phone is new; logs in. */
    public static void signUpOrLoginByMobilePhoneInBackground(final String phone, final String smsCode,
                                                             final LogInCallback<AVUser> callback) {
        logIn(s -> {
            s.useSmsCode(phone, smsCode, AVStore.PURPOSE_SIGN_UP);
            Map<String, Object> row = s.findBy(USER_CLASS, "mobilePhoneNumber", phone);
            if (row == null) {
                Map<String, Object> fields = new LinkedHashMap<>();
                fields.put("username", phone);
                fields.put("mobilePhoneNumber", phone);
                fields.put("mobilePhoneVerified", true);
                row = s.insert(USER_CLASS, fields);
            }
            return row;
        }, callback);
    }

    /** Sends (logs) a reset code to the phone of an existing user; 211 when no user has it. */
    public static void requestPasswordResetBySmsCodeInBackground(final String phone,
                                                                final RequestMobileCodeCallback callback) {
        AVOSCloud.execute(s -> {
            if (s.findBy(USER_CLASS, "mobilePhoneNumber", phone) == null) {
                throw new AVException(AVException.USER_DOESNOT_EXIST, "该手机号尚未注册");
            }
            s.issueSmsCode(phone, AVStore.PURPOSE_RESET);
            return null;
        }, (r, e) -> {
            if (callback != null) {
                callback.done(e);
            }
        });
    }

    /** Sets a new password for the user the reset code was sent to. */
    public static void resetPasswordBySmsCodeInBackground(final String smsCode, final String newPassword,
                                                         final UpdatePasswordCallback callback) {
        AVOSCloud.execute(s -> {
            String phone = s.useSmsCode(null, smsCode, AVStore.PURPOSE_RESET);
            Map<String, Object> row = s.findBy(USER_CLASS, "mobilePhoneNumber", phone);
            return s.update(USER_CLASS, (String) row.get("objectId"), hashFields(newPassword));
        }, (r, e) -> {
            if (callback != null) {
                callback.done(e);
            }
        });
    }

    /** Changes this user's password; the old one must match (210, also when the user has none yet). */
    public void updatePasswordInBackground(final String oldPassword, final String newPassword,
                                           final UpdatePasswordCallback callback) {
        final String id = getObjectId();
        AVOSCloud.execute(s -> {
            Map<String, Object> row = s.find(USER_CLASS, id);
            if (!passwordMatches(row, oldPassword)) {
                throw new AVException(AVException.USERNAME_PASSWORD_MISMATCH, "旧密码错误");
            }
            return s.update(USER_CLASS, id, hashFields(newPassword));
        }, (r, e) -> {
            if (callback != null) {
                callback.done(e);
            }
        });
    }

    /** The password the next save stores. */
    public void setPassword(String password) {
        put("password", password);
    }

    /** A put "password" is stored as its hash, never as text. */
    @Override
    void prepareFields(Map<String, Object> fields) {
        Object p = fields.remove("password");
        if (p instanceof String && !((String) p).isEmpty()) {
            fields.putAll(hashFields((String) p));
        }
    }

    static synchronized void clearCachedCurrentUser() {
        current = null;
    }

    /** Runs a login-like step; on success the row becomes the current user and is handed back. */
    private static void logIn(final AVOSCloud.Work<Map<String, Object>> step, final LogInCallback<AVUser> callback) {
        AVOSCloud.execute(s -> {
            AVUser user = (AVUser) fromRow(USER_CLASS, step.work(s));
            synchronized (AVUser.class) {
                s.setCurrentUserId(user.getObjectId());
                current = user;
            }
            return user;
        }, (user, e) -> {
            if (callback != null) {
                callback.done(user, e);
            }
        });
    }

    private static boolean passwordMatches(Map<String, Object> row, String password) {
        Object hash = row.get(HASH);
        return hash != null && password != null && hash.equals(hash((String) row.get(SALT), password));
    }

    private static Map<String, Object> hashFields(String password) {
        String salt = AVStore.newObjectId();
        Map<String, Object> f = new LinkedHashMap<>();
        f.put(SALT, salt);
        f.put(HASH, hash(salt, password));
        return f;
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
