/*
 * Lazily created singleton around one preferences file that holds boolean settings.
 */
package com.jallarix.rdth.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置项存储(如消息推送开关)
 */
public class SharedPreferencesUtils {
    private static final String SP_NAME = "rdth_setting";
    private static SharedPreferencesUtils sInstance;
    private SharedPreferences mSp;

    private SharedPreferencesUtils(Context context) {
        // Uses the application context, so the singleton does not hold on to an activity that was
        // passed in.
        mSp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two first calls cannot create two instances; the context matters only
     * on the first call.
     */
    public static synchronized SharedPreferencesUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SharedPreferencesUtils(context);
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }
}
