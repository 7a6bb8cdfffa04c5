/*
 * Keeps the live activities in creation order in one shared list, with the last entry as the top.
 * Lookups scan from the top down, and the bulk close methods only call finish, leaving removal
 * from the list to pop.
 */
package tech.com.commoncore.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈:由 FastManager.init 注册的生命周期回调在创建时入栈、销毁时出栈
 */
public class StackUtil {

    private static final StackUtil sInstance = new StackUtil();
    private final List<Activity> mActivities = new ArrayList<>();

    private StackUtil() {
    }

    public static StackUtil getInstance() {
        return sInstance;
    }

    public void push(Activity activity) {
        // Removing first means re-pushing an activity moves it to the top instead of listing it
        // twice.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    public void pop(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 栈顶(最后创建、尚未销毁)的 Activity,栈空时为 null
     */
    public Activity getCurrent() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * 离栈顶最近的 clazz 类的 Activity,没有时为 null
     */
    public Activity getActivity(Class<?> clazz) {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            // Exact class match, so a subclass of clazz is not returned.
            if (mActivities.get(i).getClass() == clazz) {
                return mActivities.get(i);
            }
        }
        return null;
    }

    /**
     * 关闭除 clazz 类以外的所有 Activity。
     * 用法:先 startActivity(clazz) 再调用它 —— 新页面此时还未创建,栈里的旧页面(包括调用者)全部关闭,
     * 新页面成为唯一的页面(退出登录后打开登录页,返回键不能再回到之前的页面)。
     */
    public void popAllExceptCurrent(Class<?> clazz) {
        // Iterates a copy so pop calls reaching the list during the loop cannot disturb iteration;
        // activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() != clazz && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有 Activity(退出App)
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
