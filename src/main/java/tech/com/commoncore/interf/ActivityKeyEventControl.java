/*
 * Each method receives the activity the key event arrived in, plus the original Activity
 * key-callback arguments. That lets one implementation serve every page and branch on the
 * activity.
 */
package tech.com.commoncore.interf;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * BaseActivity 的按键事件先交给这里,返回 true 表示已处理
 */
public interface ActivityKeyEventControl {

    boolean onKeyDown(Activity activity, int keyCode, KeyEvent event);

    boolean onKeyUp(Activity activity, int keyCode, KeyEvent event);

    boolean onKeyLongPress(Activity activity, int keyCode, KeyEvent event);

    boolean onKeyShortcut(Activity activity, int keyCode, KeyEvent event);

    boolean onKeyMultiple(Activity activity, int keyCode, int repeatCount, KeyEvent event);
}
