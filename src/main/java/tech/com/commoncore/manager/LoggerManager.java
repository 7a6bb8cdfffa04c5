/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null msg into the text "null", and
 * the single-argument e uses the fixed TAG.
 */
package tech.com.commoncore.manager;

import android.util.Log;

/**
 * 日志
 */
public class LoggerManager {

    private static final String TAG = "commoncore";

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
