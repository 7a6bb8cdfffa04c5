// Stand-in for ImmersionBar (com.gyf.barlibrary): draws the activity under a transparent status bar and
// pads the given title view down by the status bar height so its content stays visible.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity mActivity;
    private int mTitleBarId;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** The view (found in the activity by id) that sits under the status bar. */
    public ImmersionBar titleBar(int viewId) {
        mTitleBarId = viewId;
        return this;
    }

    /** Makes the status bar transparent over the content and pads the title view's top by its height. */
    public void init() {
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        View title = mActivity.findViewById(mTitleBarId);
        if (title == null) {
            return;
        }
        int statusHeight = getStatusBarHeight(mActivity);
        ViewGroup.LayoutParams lp = title.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusHeight; // a fixed height grows so the content keeps its room
        }
        title.setPadding(title.getPaddingLeft(), title.getPaddingTop() + statusHeight,
                title.getPaddingRight(), title.getPaddingBottom());
    }

    /** Nothing to forget: no bar state is kept. */
    public void destroy() {
    }

    /** The status bar height in pixels, from the system's "status_bar_height" dimen. */
    public static int getStatusBarHeight(Activity activity) {
        return activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
    }
}
