// Stand-in for UIWidget (com.aries.ui): status bar icon colour. Dark icons need API 23
// (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); older systems cannot change them.
package com.aries.ui.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {

    public static boolean isSupportStatusBarFontChange() {
        return Build.VERSION.SDK_INT >= 23;
    }

    /** Dark status bar icons (for a light status bar); returns whether that could be done. */
    public static boolean setStatusBarLightMode(Activity activity) {
        if (!isSupportStatusBarFontChange()) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
