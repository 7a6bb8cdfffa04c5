/*
 * Reads and writes single boolean and string values in one private preferences file, opening it
 * through the given context on every call.
 */
package com.jallarix.rdth.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录信息等的 SharedPreferences 存取
 */
public class SPHelper {
    /**
     * This is a different file from the one SharedPreferencesUtils uses, so equal keys in the two
     * stores do not clash.
     */
    private static final String SP_NAME = "rdth_config";

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanSF(Context context, String key, boolean defValue) {
        return getSP(context).getBoolean(key, defValue);
    }

    public static void setBooleanSF(Context context, String key, boolean value) {
        // apply writes to disk in the background, but readers of the same file see the new value
        // at once.
        getSP(context).edit().putBoolean(key, value).apply();
    }

    public static String getStringSF(Context context, String key, String defValue) {
        return getSP(context).getString(key, defValue);
    }

    /**
     * 未保存时返回空串
     */
    public static String getStringSF(Context context, String key) {
        return getStringSF(context, key, "");
    }

    public static void setStringSF(Context context, String key, String value) {
        getSP(context).edit().putString(key, value).apply();
    }
}
