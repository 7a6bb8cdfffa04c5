/*
 * Colours the status bar and navigation bar of one Activity window from colour resources. Each
 * tint call takes effect only after its matching enable setter was called with true, and only on
 * API 21 or later; otherwise it does nothing.
 */
package tech.com.commoncore;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏、导航栏着色(API 21 起直接设置 Window 的颜色)
 */
public class SystemBarTintManager {

    private final Activity mActivity;
    /**
     * Both flags start false, so tint calls made before enabling are ignored and are not replayed
     * later.
     */
    private boolean mStatusBarTintEnabled;
    private boolean mNavigationBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        mNavigationBarTintEnabled = enabled;
    }

    public void setStatusBarTintResource(int colorRes) {
        if (mStatusBarTintEnabled && Build.VERSION.SDK_INT >= 21) {
            Window window = mActivity.getWindow();
            // Translucent status must be cleared and the window must draw system bar backgrounds,
            // or setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(mActivity, colorRes));
        }
    }

    public void setNavigationBarTintResource(int colorRes) {
        if (mNavigationBarTintEnabled && Build.VERSION.SDK_INT >= 21) {
            Window window = mActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(ContextCompat.getColor(mActivity, colorRes));
        }
    }
}
