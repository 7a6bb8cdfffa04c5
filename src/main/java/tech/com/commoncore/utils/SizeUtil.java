/*
 * Uses the system display density; adding 0.5 rounds, so 15dp at density 1.5 is 22.5, giving 23.
 */
package tech.com.commoncore.utils;

import android.content.res.Resources;

/**
 * 尺寸转换
 */
public class SizeUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
