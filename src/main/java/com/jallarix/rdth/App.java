/*
 * Sets up process-wide services once at start. Config runs first so photo paths point at the app's
 * own files directory. One AppImpl instance is then registered with FastManager for the nine
 * control hooks below, as the activity lifecycle listener and as the default refresh header
 * creator. Backend, the HTTP client with the API base URL, and push are initialized last.
 * FastManager.init must come before getInstance is used to register the controls.
 */
package com.jallarix.rdth;

import android.app.Application;

import com.avos.avoscloud.AVOSCloud;
import com.jallarix.rdth.constant.Api;
import com.jallarix.rdth.impl.AppImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vise.xsnow.http.ViseHttp;

import cn.jpush.android.api.JPushInterface;
import tech.com.commoncore.app.FastManager;

/**
 * 应用入口:把同一个 AppImpl 交给 FastManager 作为各项全局控制,并初始化后端、网络和推送。
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Config.init(this);
        AppImpl impl = new AppImpl(this);
        FastManager.init(this);
        FastManager.getInstance()
                .setTitleBarViewControl(impl)
                .setLoadMoreFoot(impl)
                .setMultiStatusView(impl)
                .setLoadingDialog(impl)
                .setSwipeBackControl(impl)
                .setActivityFragmentControl(impl)
                .setActivityKeyEventControl(impl)
                .setHttpRequestControl(impl)
                .setQuitAppControl(impl);
        registerActivityLifecycleCallbacks(impl.getActivityLifecycleCallbacks());
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(impl);
        AVOSCloud.initialize(this, "rdth", "rdth");
        ViseHttp.init(this);
        ViseHttp.CONFIG().baseUrl(Api.BASE_URL);
        JPushInterface.init(this);
    }
}
