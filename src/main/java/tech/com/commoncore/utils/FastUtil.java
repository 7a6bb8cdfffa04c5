/*
 * Small static helpers for tinting drawables, starting activities and reading the app's version.
 */
package tech.com.commoncore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * 常用工具
 */
public class FastUtil {

    /**
     * 给图片着色(mutate 后着色,不影响其他使用同一资源的地方)
     */
    public static Drawable getTintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate gives the drawable its own state, and wrap lets DrawableCompat tint it on older
        // API levels too.
        Drawable tint = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tint, color);
        return tint;
    }

    /**
     * 打开 Activity;context 不是 Activity 时加 FLAG_ACTIVITY_NEW_TASK
     */
    public static void startActivity(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context such as the Application without
            // this flag throws at runtime.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 版本号,获取失败时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            // Reads versionCode from the installed package info for this app's own package; the
            // caught lookup failure yields 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
