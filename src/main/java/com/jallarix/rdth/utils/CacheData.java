/*
 * Static store for app-wide login and launch state, kept partly in memory and partly through
 * SPHelper preferences. The user id is cached in a static field and backed by a stored preference,
 * so reads prefer the cached value and fall back to storage. The AVUser is held only in memory and
 * is never written to preferences. Account and password pass through SignUtil encode calls on the
 * way into preferences and decode calls on the way out. The first-launch flag is stored separately
 * for each version code.
 */
package com.jallarix.rdth.utils;

import android.content.Context;

import com.avos.avoscloud.AVUser;

import tech.com.commoncore.utils.DataUtils;
import tech.com.commoncore.utils.FastUtil;

public class CacheData {
    private static String mLoginUserId;
    private static AVUser mAVUser ;

    public static boolean isFirst(Context context) {
        int versionCode = FastUtil.getVersionCode(context);
        // The key includes the version code, so version 5 reads "hetis_first5"; a new version code
        // starts as first launch (default true) until setIsFirst is called.
        return SPHelper.getBooleanSF(context, "hetis_first" + versionCode, true);
    }

    public static void setIsFirst(Context context, boolean isFirst) {
        int versionCode = FastUtil.getVersionCode(context);
        SPHelper.setBooleanSF(context, "hetis_first" + versionCode, isFirst);
    }

    public static boolean isLogin(Context context) {
        // This call has a side effect: when the cache is empty, it fills the cached id from
        // storage.
        mLoginUserId =getLoginUserId(context);
        return !DataUtils.isEmptyString(mLoginUserId);
    }

    public static AVUser getmAVUser() {
        return mAVUser;
    }

    public static void setmAVUser(AVUser mAVUser) {
        CacheData.mAVUser = mAVUser;
    }

    public static String getLoginUserId(Context context) {
        return !DataUtils.isEmptyString(mLoginUserId) ? mLoginUserId : SPHelper.getStringSF(context, "hetlogin_user_id", "");
    }

    public static void setLoginUserId(Context context, String userId) {
        mLoginUserId = userId;
        SPHelper.setStringSF(context, "hetlogin_user_id", userId);
    }

    public static AVUser getLoginUser() {
        // This reads the same field as getmAVUser, and setLoginUser writes the same field as
        // setmAVUser.
        return mAVUser;
    }

    public static void setLoginUser(AVUser user) {
        mAVUser = user;
    }



    public static void initLoginAccount(Context context, String account, String password) {
        setLoginAccount(context, account);
        setLoginPassword(context, password);
    }

    public static void setLoginAccount(Context context, String account) {
        account = SignUtil.getAESEncodeString(account);
        SPHelper.setStringSF(context, "hetlogin_account", account);
    }

    public static String getLoginAccount(Context context) {
        String account = SPHelper.getStringSF(context, "hetlogin_account");
        account = SignUtil.getAESDecodeString(account);
        return account;
    }

    public static void setLoginPassword(Context context, String password) {
        password = SignUtil.getAESEncodeString(password);
        SPHelper.setStringSF(context, "hetlogin_password", password);
    }

    public static String getLoginPassword(Context context) {
        String password = SPHelper.getStringSF(context, "hetlogin_password");
        password = SignUtil.getAESDecodeString(password);
        return password;
    }
}
