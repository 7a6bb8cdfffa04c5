// Stand-in for UIWidget (com.aries.ui): which vendor ROM the device runs, from Build.MANUFACTURER.
package com.aries.ui.util;

import android.os.Build;

public class RomUtil {

    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
