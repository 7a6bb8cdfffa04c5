package tech.com.commoncore.interf;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.helper.status.StatusViewHelper;

/**
 * Activity/Fragment 全局控制:背景、方向、状态栏、导航栏、生命周期回调
 */
public interface ActivityFragmentControl {

    /**
     * 设置内容布局背景
     *
     * @param rootView getContentLayout() 生成的 View
     * @param clazz    所在 Activity 或 Fragment 的类
     */
    void setContentViewBackground(View rootView, Class<?> clazz);

    /**
     * 设置屏幕方向(setContentView 之前调用)
     */
    void setRequestedOrientation(Activity activity);

    /**
     * 设置状态栏
     *
     * @return true 时 BaseActivity 调用 statusViewHelper.init()
     */
    boolean setStatusBar(Activity activity, StatusViewHelper statusViewHelper, View rootView);

    /**
     * 设置导航栏
     *
     * @return true 时 BaseActivity 调用 navigationViewHelper.init()
     */
    boolean setNavigationBar(Activity activity, NavigationViewHelper navigationViewHelper, View rootView);

    Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks();

    /**
     * BaseActivity 把它注册到自己的 getSupportFragmentManager()(包括子 Fragment)
     */
    FragmentManager.FragmentLifecycleCallbacks getFragmentLifecycleCallbacks();
}
