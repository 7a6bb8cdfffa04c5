/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): page and session events are
 * logged (tag MobclickAgent) and recorded in EVENTS: "pageStart:<name>", "pageEnd:<name>", "resume:<class>", "pause:<class>".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void onPageStart(String pageName) {
        record("pageStart:" + pageName);
    }

    public static void onPageEnd(String pageName) {
        record("pageEnd:" + pageName);
    }

    public static void onResume(Context context) {
        record("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("pause:" + context.getClass().getSimpleName());
    }

    private static void record(String event) {
        EVENTS.add(event);
        Log.i(TAG, event);
    }
}
