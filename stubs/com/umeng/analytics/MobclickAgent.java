/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent). The hosted Umeng
 * service cannot be had here, so page and session events are only logged (tag MobclickAgent) and
 * kept in a small public record of the recent events, which tests may read (and clear):
 * "pageStart:<name>", "pageEnd:<name>", "resume:<context class>", "pause:<context class>".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final int MAX_EVENTS = 200;

    /** The most recent events, oldest first (at most 200). */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void onPageStart(String pageName) {
        record("pageStart:" + pageName);
    }

    public static void onPageEnd(String pageName) {
        record("pageEnd:" + pageName);
    }

    public static void onResume(Context context) {
        record("resume:" + (context == null ? "null" : context.getClass().getSimpleName()));
    }

    public static void onPause(Context context) {
        record("pause:" + (context == null ? "null" : context.getClass().getSimpleName()));
    }

    private static void record(String event) {
        synchronized (EVENTS) {
            EVENTS.add(event);
            while (EVENTS.size() > MAX_EVENTS) {
                EVENTS.remove(0);
            }
        }
        Log.i(TAG, event);
    }
}
