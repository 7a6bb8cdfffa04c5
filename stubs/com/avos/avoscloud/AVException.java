/*
 * Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): AVException, the error every
 * callback of the in-process backend receives (null on success). Written from the app's callers,
 * which read getMessage() and getCode().
 */
package com.avos.avoscloud;

public class AVException extends Exception {
    private static final long serialVersionUID = 1L;

    /** Any other failure (store not initialised, I/O error, bad argument). */
    public static final int OTHER_CAUSE = 1;
    /** The row a save or update refers to no longer exists. */
    public static final int OBJECT_NOT_FOUND = 101;
    /** The phone number is empty. */
    public static final int INVALID_PHONE_NUMBER = 127;
    /** Wrong password (login or old password on update). */
    public static final int USERNAME_PASSWORD_MISMATCH = 210;
    /** No user with that phone number. */
    public static final int USER_DOESNOT_EXIST = 211;
    /** SMS code wrong, already used, expired or never requested. */
    public static final int INVALID_SMS_CODE = 603;

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "AVException(" + code + "): " + getMessage();
    }
}
