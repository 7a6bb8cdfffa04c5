/*
 * Global swipe-back policy; each method gets the activity involved, so one implementation can
 * configure the helper, enable the gesture per page, and react to slide progress, cancel and
 * completion.
 */
package tech.com.commoncore.interf;

import android.app.Activity;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

/**
 * 滑动返回控制
 */
public interface SwipeBackControl {

    /**
     * 设置滑动返回参数
     */
    void setSwipeBack(Activity activity, BGASwipeBackHelper helper);

    boolean isSwipeBackEnable(Activity activity);

    void onSwipeBackLayoutSlide(Activity activity, float scale);

    void onSwipeBackLayoutCancel(Activity activity);

    void onSwipeBackLayoutExecuted(Activity activity);
}
