/*
 * Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): AVUser, a row of the _User class of
 * the in-process backend. Users log in by mobilePhoneNumber and password (kept only as a salted
 * SHA-256 hash in hidden row fields), or sign up / log in with an SMS code (see
 * AVOSCloud.requestSMSCodeInBackground). The current user's objectId is kept in the store file,
 * so getCurrentUser() survives a restart until logOut().
 */
package com.avos.avoscloud;

import java.nio.charset.Charset;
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
        if (current != null) {
            return current;
        }
        AVStore s = AVOSCloud.store();
        if (s == null) {
            return null;
        }
        Map<String, Object> row = s.find(USER_CLASS, s.getCurrentUserId());
        if (row != null) {
            current = (AVUser) fromRow(USER_CLASS, row);
        }
        return current;
    }

    public static void logOut() {
        synchronized (AVUser.class) {
            current = null;
        }
        AVStore s = AVOSCloud.store();
        if (s != null) {
            s.setCurrentUserId(null);
        }
    }

    /** Logs in with the phone and password; fails with 211 (no such user) or 210 (wrong password). */
    public static void loginByMobilePhoneNumberInBackground(final String phone, final String password,
                                                           final LogInCallback<AVUser> callback) {
        execute(new UserWork() {
            @Override
            Map<String, Object> work(AVStore s) throws AVException {
                Map<String, Object> row = s.findBy(USER_CLASS, "mobilePhoneNumber", phone);
                if (row == null) {
                    throw new AVException(AVException.USER_DOESNOT_EXIST, "用户不存在");
                }
                if (!passwordMatches(row, password)) {
                    throw new AVException(AVException.USERNAME_PASSWORD_MISMATCH, "手机号或密码错误");
                }
                return row;
            }
        }, callback);
    }

    /** Checks the SMS code sent to the phone; creates the user when the phone is new; logs in. */
    public static void signUpOrLoginByMobilePhoneInBackground(final String phone, final String smsCode,
                                                             final LogInCallback<AVUser> callback) {
        execute(new UserWork() {
            @Override
            Map<String, Object> work(AVStore s) throws AVException {
                synchronized (s) {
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
                }
            }
        }, callback);
    }

    /** Sends (logs) a reset code to the phone of an existing user; 211 when no user has it. */
    public static void requestPasswordResetBySmsCodeInBackground(final String phone,
                                                                final RequestMobileCodeCallback callback) {
        AVOSCloud.execute(new AVOSCloud.Task<Void>() {
            @Override
            Void work(AVStore s) throws AVException {
                if (s.findBy(USER_CLASS, "mobilePhoneNumber", phone) == null) {
                    throw new AVException(AVException.USER_DOESNOT_EXIST, "该手机号尚未注册");
                }
                s.issueSmsCode(phone, AVStore.PURPOSE_RESET);
                return null;
            }

            @Override
            void done(Void result, AVException e) {
                if (callback != null) {
                    callback.done(e);
                }
            }
        });
    }

    /** Sets a new password for the user the reset code was sent to. */
    public static void resetPasswordBySmsCodeInBackground(final String smsCode, final String newPassword,
                                                         final UpdatePasswordCallback callback) {
        AVOSCloud.execute(new AVOSCloud.Task<Void>() {
            @Override
            Void work(AVStore s) throws AVException {
                synchronized (s) {
                    checkNewPassword(newPassword);
                    String phone = s.useSmsCode(null, smsCode, AVStore.PURPOSE_RESET);
                    Map<String, Object> row = s.findBy(USER_CLASS, "mobilePhoneNumber", phone);
                    if (row == null) {
                        throw new AVException(AVException.USER_DOESNOT_EXIST, "用户不存在");
                    }
                    s.update(USER_CLASS, (String) row.get("objectId"), hashFields(newPassword));
                }
                return null;
            }

            @Override
            void done(Void result, AVException e) {
                if (callback != null) {
                    callback.done(e);
                }
            }
        });
    }

    /** Changes this user's password; the old one must match, unless the user has none yet (210). */
    public void updatePasswordInBackground(final String oldPassword, final String newPassword,
                                           final UpdatePasswordCallback callback) {
        final String id = getObjectId();
        AVOSCloud.execute(new AVOSCloud.Task<Void>() {
            @Override
            Void work(AVStore s) throws AVException {
                synchronized (s) {
                    checkNewPassword(newPassword);
                    Map<String, Object> row = s.find(USER_CLASS, id);
                    if (row == null) {
                        throw new AVException(AVException.USER_DOESNOT_EXIST, "用户不存在");
                    }
                    if (row.get(HASH) != null && !passwordMatches(row, oldPassword)) {
                        throw new AVException(AVException.USERNAME_PASSWORD_MISMATCH, "旧密码错误");
                    }
                    s.update(USER_CLASS, id, hashFields(newPassword));
                }
                return null;
            }

            @Override
            void done(Void result, AVException e) {
                if (callback != null) {
                    callback.done(e);
                }
            }
        });
    }

    // ---------------------------------------------------------------- internals

    /** A put "password" is stored as its hash, never as text. */
    @Override
    void prepareFields(Map<String, Object> fields) {
        if (fields.containsKey("password")) {
            Object p = fields.remove("password");
            if (p instanceof String && !((String) p).isEmpty()) {
                fields.putAll(hashFields((String) p));
            }
        }
    }

    static synchronized void clearCachedCurrentUser() {
        current = null;
    }

    private abstract static class UserWork {
        abstract Map<String, Object> work(AVStore s) throws AVException;
    }

    /** Runs a login-like step; on success the row becomes the current user and is handed back. */
    private static void execute(final UserWork work, final LogInCallback<AVUser> callback) {
        AVOSCloud.execute(new AVOSCloud.Task<AVUser>() {
            @Override
            AVUser work(AVStore s) throws AVException {
                Map<String, Object> row = work.work(s);
                AVUser user = (AVUser) fromRow(USER_CLASS, row);
                s.setCurrentUserId(user.getObjectId());
                synchronized (AVUser.class) {
                    current = user;
                }
                return user;
            }

            @Override
            void done(AVUser user, AVException e) {
                if (callback != null) {
                    callback.done(user, e);
                }
            }
        });
    }

    private static void checkNewPassword(String password) throws AVException {
        if (password == null || password.isEmpty()) {
            throw new AVException(AVException.OTHER_CAUSE, "密码不能为空");
        }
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
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest(((salt == null ? "" : salt) + password).getBytes(Charset.forName("UTF-8")));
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
