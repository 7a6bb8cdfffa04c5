// Stand-in for ImmersionBar (com.gyf.barlibrary): draws the activity under a transparent status bar and
// pads the given title view down by the status bar height so its content stays visible.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    private static final Map<Activity, ImmersionBar> sBars = new WeakHashMap<>();

    private final Activity mActivity;
    private int mTitleBarId;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    /** The bar of this activity (one per activity until destroy()). */
    public static ImmersionBar with(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        synchronized (sBars) {
            ImmersionBar bar = sBars.get(activity);
            if (bar == null) {
                bar = new ImmersionBar(activity);
                sBars.put(activity, bar);
            }
            return bar;
        }
    }

    /** The view (found in the activity by id) that sits under the status bar. */
    public ImmersionBar titleBar(int viewId) {
        mTitleBarId = viewId;
        return this;
    }

    /** Makes the status bar transparent over the content and pads the title view's top by its height. */
    public void init() {
        Window window = mActivity.getWindow();
        if (window != null && Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (mTitleBarId == 0) {
            return;
        }
        View title = mActivity.findViewById(mTitleBarId);
        if (title == null || Boolean.TRUE.equals(title.getTag(mTitleBarId))) {
            return; // not there, or already padded by an earlier init()
        }
        int statusHeight = getStatusBarHeight(mActivity);
        if (statusHeight <= 0) {
            return;
        }
        title.setTag(mTitleBarId, Boolean.TRUE);
        ViewGroup.LayoutParams lp = title.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusHeight; // a fixed height grows so the content keeps its room
            title.setLayoutParams(lp);
        }
        title.setPadding(title.getPaddingLeft(), title.getPaddingTop() + statusHeight,
                title.getPaddingRight(), title.getPaddingBottom());
    }

    /** Forgets this activity's bar. */
    public void destroy() {
        synchronized (sBars) {
            sBars.remove(mActivity);
        }
    }

    /** The status bar height in pixels, from the system's "status_bar_height" dimen; 0 if there is none. */
    public static int getStatusBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id == 0) {
            return 0;
        }
        try {
            return activity.getResources().getDimensionPixelSize(id);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
