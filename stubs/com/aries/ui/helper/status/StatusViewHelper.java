// Stand-in for UIWidget (com.aries.ui): init() lets the window draw under the status bar (clear, or 40% black
// without setTransEnable); with setPlusStatusViewEnable, screens without a TitleBarView get a status-bar-high
// view in the setStatusLayoutColor colour over the top.
package com.aries.ui.helper.status;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.aries.ui.view.title.TitleBarView;

public class StatusViewHelper {

    private final Activity mActivity;
    private boolean mTransEnable = true;
    private boolean mPlusStatusViewEnable;
    private int mStatusLayoutColor = Color.WHITE;

    private StatusViewHelper(Activity activity) {
        this.mActivity = activity;
    }

    public static StatusViewHelper with(Activity activity) {
        return new StatusViewHelper(activity);
    }

    public StatusViewHelper setTransEnable(boolean transEnable) {
        this.mTransEnable = transEnable;
        return this;
    }

    public StatusViewHelper setPlusStatusViewEnable(boolean plusStatusViewEnable) {
        this.mPlusStatusViewEnable = plusStatusViewEnable;
        return this;
    }

    public StatusViewHelper setStatusLayoutColor(int color) {
        this.mStatusLayoutColor = color;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This stub calls Window.setStatusBarColor, which needs API 21, with no SDK version check;
        // UIWidget checks the version before it changes the status bar.
        window.setStatusBarColor(mTransEnable ? Color.TRANSPARENT : Color.argb(102, 0, 0, 0));
        final View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (!mPlusStatusViewEnable) {
            return;
        }
        // Decided at the first layout, when the content (and its fragments) are in place.
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                decor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (hasTitleBar(decor.findViewById(android.R.id.content))) {
                    return;
                }
                View statusView = new View(mActivity);
                statusView.setBackgroundColor(mStatusLayoutColor);
                ((ViewGroup) decor).addView(statusView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(), Gravity.TOP));
            }
        });
    }

    private static boolean hasTitleBar(View view) {
        if (view instanceof TitleBarView) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasTitleBar(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private int getStatusBarHeight() {
        return mActivity.getResources().getDimensionPixelSize(
                mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
    }
}
