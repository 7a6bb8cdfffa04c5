// Stand-in for UIWidget (com.aries.ui): height of the on-screen navigation bar, the difference
// between the real and the visible display height (0 when there is none).
package com.aries.ui.helper.navigation;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class NavigationBarUtil {

    public static int getNavigationBarHeight(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics visible = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(visible);
        return Math.max(0, real.heightPixels - visible.heightPixels);
    }
}
