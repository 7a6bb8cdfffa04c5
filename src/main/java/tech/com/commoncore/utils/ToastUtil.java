/*
 * Shows short toasts through the application context, so no activity is needed; null or empty text
 * shows nothing.
 */
package tech.com.commoncore.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import tech.com.commoncore.app.FastManager;

/**
 * Toast:使用 FastManager 中的 Application,任何线程都可调用(切到主线程显示)
 */
public class ToastUtil {

    public static void show(int resId) {
        show(FastManager.getInstance().getApplication().getText(resId));
    }

    public static void show(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // On the main thread the toast shows at once; from any other thread it is posted to a
        // Handler on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(FastManager.getInstance().getApplication(), text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FastManager.getInstance().getApplication(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
