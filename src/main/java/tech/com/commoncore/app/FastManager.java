/*
 * Holds one process-wide set of pluggable controls plus the Application, which the base Activity,
 * Fragment and list classes read while they build pages. The app calls init from
 * Application.onCreate and then chains the setters to install its controls. Each getter returns
 * null until its setter runs, and the base classes here skip a step when the control they read is
 * null. init also hooks the creation and destruction of later Activities into StackUtil.
 */
package tech.com.commoncore.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import tech.com.commoncore.impl.ActivityLifecycleCallbacks;
import tech.com.commoncore.interf.ActivityFragmentControl;
import tech.com.commoncore.interf.ActivityKeyEventControl;
import tech.com.commoncore.interf.HttpRequestControl;
import tech.com.commoncore.interf.LoadMoreFoot;
import tech.com.commoncore.interf.LoadingDialog;
import tech.com.commoncore.interf.MultiStatusView;
import tech.com.commoncore.interf.QuitAppControl;
import tech.com.commoncore.interf.SwipeBackControl;
import tech.com.commoncore.interf.TitleBarViewControl;
import tech.com.commoncore.utils.StackUtil;

/**
 * 全局配置:保存 Application 和 App 设置的各项控制,交给各个 Base 类使用
 */
public class FastManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile FastManager sInstance;
    /**
     * Null until init runs.
     */
    private Application mApplication;

    /**
     * Every control below stays null until set; there is no default implementation here.
     */
    private TitleBarViewControl mTitleBarViewControl;
    private LoadMoreFoot mLoadMoreFoot;
    private MultiStatusView mMultiStatusView;
    private LoadingDialog mLoadingDialog;
    private SwipeBackControl mSwipeBackControl;
    private ActivityFragmentControl mActivityFragmentControl;
    private ActivityKeyEventControl mActivityKeyEventControl;
    private HttpRequestControl mHttpRequestControl;
    private QuitAppControl mQuitAppControl;

    private FastManager() {
    }

    public static FastManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (FastManager.class) {
                if (sInstance == null) {
                    sInstance = new FastManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 在 Application.onCreate 中调用:保存 Application,并用 StackUtil 记录 Activity 栈
     */
    public static void init(Application application) {
        getInstance().mApplication = application;
        // Only Activities created after this registration are recorded: each one is passed to
        // StackUtil's push when created and to its pop when destroyed.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                StackUtil.getInstance().push(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                StackUtil.getInstance().pop(activity);
            }
        });
    }

    /**
     * Returns null if called before init.
     */
    public Application getApplication() {
        return mApplication;
    }

    /**
     * Each setter returns this so configuration can be chained, e.g.
     * FastManager.getInstance().setTitleBarViewControl(a).setLoadMoreFoot(b); setting a control
     * again replaces the previous one.
     */
    public FastManager setTitleBarViewControl(TitleBarViewControl control) {
        mTitleBarViewControl = control;
        return this;
    }

    /**
     * Read by BaseTitleActivity and BaseTitleFragment each time a title bar is built, so a
     * replacement applies only to pages created afterwards.
     */
    public TitleBarViewControl getTitleBarViewControl() {
        return mTitleBarViewControl;
    }

    public FastManager setLoadMoreFoot(LoadMoreFoot loadMoreFoot) {
        mLoadMoreFoot = loadMoreFoot;
        return this;
    }

    public LoadMoreFoot getLoadMoreFoot() {
        return mLoadMoreFoot;
    }

    public FastManager setMultiStatusView(MultiStatusView multiStatusView) {
        mMultiStatusView = multiStatusView;
        return this;
    }

    public MultiStatusView getMultiStatusView() {
        return mMultiStatusView;
    }

    public FastManager setLoadingDialog(LoadingDialog loadingDialog) {
        mLoadingDialog = loadingDialog;
        return this;
    }

    public LoadingDialog getLoadingDialog() {
        return mLoadingDialog;
    }

    public FastManager setSwipeBackControl(SwipeBackControl control) {
        mSwipeBackControl = control;
        return this;
    }

    public SwipeBackControl getSwipeBackControl() {
        return mSwipeBackControl;
    }

    public FastManager setActivityFragmentControl(ActivityFragmentControl control) {
        mActivityFragmentControl = control;
        return this;
    }

    public ActivityFragmentControl getActivityFragmentControl() {
        return mActivityFragmentControl;
    }

    public FastManager setActivityKeyEventControl(ActivityKeyEventControl control) {
        mActivityKeyEventControl = control;
        return this;
    }

    public ActivityKeyEventControl getActivityKeyEventControl() {
        return mActivityKeyEventControl;
    }

    public FastManager setHttpRequestControl(HttpRequestControl control) {
        mHttpRequestControl = control;
        return this;
    }

    public HttpRequestControl getHttpRequestControl() {
        return mHttpRequestControl;
    }

    public FastManager setQuitAppControl(QuitAppControl control) {
        mQuitAppControl = control;
        return this;
    }

    public QuitAppControl getQuitAppControl() {
        return mQuitAppControl;
    }
}
