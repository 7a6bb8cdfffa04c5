/*
 * Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): nothing is delivered; init, stopPush and
 * resumePush are logged (tag JPush) and the push state is kept in SharedPreferences ("jpush_stand_in").
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_STOPPED = "push_stopped";

    public static void init(Context context) {
        Log.i(TAG, "init (push " + (isPushStopped(context) ? "stopped" : "on") + ")");
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
        Log.i(TAG, "stopPush");
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
        Log.i(TAG, "resumePush");
    }

    /** True after stopPush until resumePush (kept across restarts). */
    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
