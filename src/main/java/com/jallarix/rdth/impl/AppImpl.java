/*
 * Serves as a single app-wide hook object for the common-core framework: refresh header and
 * load-more footer, loading dialog, title bar, status and navigation bar, swipe-back, orientation,
 * volume keys, quitting, lifecycle analytics and HTTP result handling. List screens pass an
 * IHttpRequestControl to httpRequestSuccess or httpRequestError. These read its refresh layout,
 * adapter, status manager, current page and page size, then finish the refresh, close load-more
 * and choose between content, empty and error layouts. The stored context serves resources,
 * network checks and the audio service. The volume fields hold state kept between key presses.
 */
package com.jallarix.rdth.impl;

import android.accounts.AccountsException;
import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.aries.ui.helper.navigation.NavigationBarUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.helper.status.StatusViewHelper;
import com.aries.ui.util.RomUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.aries.ui.widget.progress.UIProgressDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;
import com.jallarix.rdth.R;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import retrofit2.HttpException;

import tech.com.commoncore.impl.ActivityLifecycleCallbacks;
import tech.com.commoncore.interf.ActivityFragmentControl;
import tech.com.commoncore.interf.ActivityKeyEventControl;
import tech.com.commoncore.interf.HttpRequestControl;
import tech.com.commoncore.interf.IBaseRefreshLoadView;
import tech.com.commoncore.interf.IHttpRequestControl;
import tech.com.commoncore.interf.LoadMoreFoot;
import tech.com.commoncore.interf.LoadingDialog;
import tech.com.commoncore.interf.MultiStatusView;
import tech.com.commoncore.interf.OnHttpRequestListener;
import tech.com.commoncore.interf.QuitAppControl;
import tech.com.commoncore.interf.SwipeBackControl;
import tech.com.commoncore.interf.TitleBarViewControl;
import tech.com.commoncore.manager.LoggerManager;
import tech.com.commoncore.utils.FastUtil;
import tech.com.commoncore.utils.NetworkUtils;
import tech.com.commoncore.utils.SizeUtil;
import tech.com.commoncore.utils.SnackBarUtil;
import tech.com.commoncore.utils.StackUtil;
import tech.com.commoncore.utils.ToastUtil;
import tech.com.commoncore.widget.FastLoadMoreView;
import tech.com.commoncore.widget.LoadDialog;

/**
 * function:
 * 1.common:刷新,状态,弹窗,沉浸
 * 2.global:
 * 2.1 quipApp:退出App
 * 2.2 RequestedOrientation:竖屏
 * 2.3 keyDown:音量键改变.
 * 2.4 ContentView background:背景
 */

public class AppImpl implements DefaultRefreshHeaderCreator,
        LoadMoreFoot,
        MultiStatusView,
        LoadingDialog,
        TitleBarViewControl,
        SwipeBackControl,
        ActivityFragmentControl,
        ActivityKeyEventControl,
        HttpRequestControl,
        QuitAppControl {

    private String TAG = getClass().getSimpleName();
    private Context mContext;
    private AudioManager mAudioManager = null;
    /**
     * Bounds of STREAM_MUSIC, filled on the first volume key press, plus the volume last read back
     * from the system.
     */
    private int mMaxVolume = 0, mMinVolume = 0, mCurrentVolume = 0;
    /**
     * The context is stored as given and later used for drawables, colors, dimensions,
     * connectivity checks and the audio service.
     */
    public AppImpl(@Nullable Context context) {
        mContext = context;

    }

    //刷新控件
    @NonNull
    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        // Content follows the header while pulling and overscroll drag is off; the header is built
        // from the stored context, not the context argument.
        layout.setEnableHeaderTranslationContent(true)//拉动时内容跟随移动
                .setEnableOverScrollDrag(false);//禁止越界拖动
        return new ClassicsHeader(mContext);
    }

    @Nullable
    @Override
    public LoadMoreView createDefaultLoadMoreView(BaseQuickAdapter baseQuickAdapter) {
        // A null adapter is tolerated and only the footer is built; otherwise isFirstOnly(false)
        // lets item animations run on every appearance, not just the first.
        if (baseQuickAdapter != null) {
            baseQuickAdapter.isFirstOnly(false);
        }
        // The footer has bold loading text and a 20 dp loading indicator converted to pixels.
        return new FastLoadMoreView.Builder(mContext)
                .setLoadingTextFakeBold(true)
                .setLoadingSize(SizeUtil.dp2px(20))
                .build();
    }

    //等待对话框
    @Nullable
    @Override
    public LoadDialog createLoadingDialog(@Nullable Activity activity, String message) {
        // The text unit is set to pixels because every size below is already converted by dp2px. A
        // null message falls back to the loading string. The spinner drawable is tinted with the
        // title text color.
        UIProgressDialog dialog = new UIProgressDialog.WeChatBuilder(activity)
                .setBackgroundColor(Color.parseColor("#FCFCFC"))//背景颜色
                .setTextSizeUnit(TypedValue.COMPLEX_UNIT_PX)
                .setMessage(message == null ? activity.getResources().getText(R.string.loading) : message)
                .setLoadingSize(SizeUtil.dp2px(30))
                .setTextSize(SizeUtil.dp2px(16))
                .setTextPadding(SizeUtil.dp2px(10))
                .setTextColor(Color.parseColor("#666666"))
                .setIndeterminateDrawable(FastUtil.getTintDrawable(ContextCompat.getDrawable(mContext, R.drawable.dialog_loading), ContextCompat.getColor(mContext, R.color.colorTitleText)))//图片和颜色
                .setBackgroundRadius(SizeUtil.dp2px(6))//圆角
                .create();
        // The built dialog is handed back wrapped together with its activity.
        return new LoadDialog(activity, dialog);
    }

    //导航栏
    @Override
    public boolean createTitleBarViewControl(TitleBarView titleBar, Class<?> clazz) {
        // The back icon is tinted with the same title text color as the loading spinner.
        Drawable drawableBack = FastUtil.getTintDrawable(ContextCompat.getDrawable(mContext, R.drawable.common_icon_back), ContextCompat.getColor(mContext, R.color.colorTitleText));
        boolean supportTransform = StatusBarUtil.isSupportStatusBarFontChange();
        // The value is true for any Activity subclass, so only activity title bars get the back
        // arrow and other classes get none.
        boolean isMain = Activity.class.isAssignableFrom(clazz);
        // If an instance of clazz is on the activity stack, its title becomes the main title text;
        // otherwise the title is left as it is.
        Activity activity = StackUtil.getInstance().getActivity(clazz);
        // Light status mode and alpha 0 apply only when the ROM can change status bar font color;
        // otherwise alpha 102 is set. The divider is 0 from Lollipop on and 0.5 dp below it, where
        // the elevation set next has no effect.
        titleBar.setStatusBarLightMode(supportTransform)
                .setStatusAlpha(supportTransform ? 0 : 102) //设置透明度
                .setLeftTextDrawable(isMain ? drawableBack : null)
                .setDividerHeight(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 0 : SizeUtil.dp2px(0.5f));
        if (activity != null) {
            titleBar.setTitleMainText(activity.getTitle());
        }
        //阴影
        ViewCompat.setElevation(titleBar, mContext.getResources().getDimension(R.dimen.dp_elevation));
        return false;
    }

    //侧滑
    @Override
    public void setSwipeBack(Activity activity, BGASwipeBackHelper helper) {
        // The window background becomes transparent before swipe-back is enabled. Navigation bar
        // overlap uses the same device check as setNavigationBar.
        activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        helper.setSwipeBackEnable(true) //滑动返回总开关
                .setShadowResId(R.color.colorSwipeBackBackground)
                .setIsNavigationBarOverlap(isControlNavigation());
    }

    /**
     * 软件正常退出，点击两次
     */
    @Override
    public long quipApp(boolean dialog, Activity activity) {
        // With dialog true only the quit hint toast is shown; with false the whole activity stack
        // is exited. 2000 is returned either way.
        if (dialog) {
            ToastUtil.show(R.string.quit_app);
        } else {
            StackUtil.getInstance().exit();
        }
        return 2000;
    }

    /**
     * 请求错误状态
     */
    @Override
    public void httpRequestError(IHttpRequestControl iHttpRequestControl, @NonNull String message, String request) {

    }

    /**
     * 根据请求状态和错误类型来更新界面
     *
     * @param iHttpRequestControl ：请求控制
     * @param throwable           ：错误
     */
    @Override
    public void httpRequestError(IHttpRequestControl iHttpRequestControl, Throwable throwable) {
        // The first matching case wins, so a missing connection outranks any exception type.
        // ConnectException is tested before its superclass SocketException and keeps its own
        // message. Example: a SocketTimeoutException while online is neither a SocketException nor
        // any earlier type, so it lands on the timeout string.
        int resId = !NetworkUtils.isConnected(this.mContext) ? R.string.exception_network_not_connected :
                throwable instanceof NetworkErrorException ? R.string.exception_network_error :
                        throwable instanceof AccountsException ? R.string.exception_accounts :
                                throwable instanceof ConnectException ? R.string.exception_connect :
                                        throwable instanceof SocketException ? R.string.exception_socket :
                                                throwable instanceof HttpException ? R.string.exception_http :
                                                        throwable instanceof UnknownHostException ? R.string.exception_unknown_host :
                                                                throwable instanceof JsonSyntaxException || throwable instanceof JsonIOException || throwable instanceof JsonParseException ? R.string.exception_json_syntax :
                                                                        throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException ? R.string.exception_time_out :
                                                                                throwable instanceof ClassCastException ? R.string.exception_class_cast : R.string.exception_other_error;
        // Without a status manager the error is shown as a toast. The refresh spinner and
        // load-more state are ended all the same.
        if (iHttpRequestControl == null || iHttpRequestControl.getStatusLayoutManager() == null) {
            ToastUtil.show(resId);
        }
        if (iHttpRequestControl != null) {
            // 获取控件
            SmartRefreshLayout srl = iHttpRequestControl.getRefreshLayout();
            BaseQuickAdapter adapter = iHttpRequestControl.getRecyclerAdapter();
            StatusLayoutManager manager = iHttpRequestControl.getStatusLayoutManager();
            // The refresh is finished as failed and load-more is completed. An error layout is
            // chosen only when both adapter and status manager exist; a null adapter skips the
            // status layout as well.
            int page = iHttpRequestControl.getCurrentPage();
            //刷新控件处理
            if (srl != null) srl.finishRefresh(false);
            //列表控件处理
            if (adapter != null) {
                //请求完成
                adapter.loadMoreComplete();
                //布局管理器
                if (manager == null) return;
                //状态布局处理
                if (page == 0) {
                    // On page 0 with no connection, the custom network layout replaces the
                    // standard error layout.
                    if (!NetworkUtils.isConnected(mContext)) {
                        manager.showCustomLayout(R.layout.layout_status_layout_manager_error);
                    } else {
                        manager.showErrorLayout();
                    }
                } else {
                    // A failed later page also switches the whole screen to the error layout, not
                    // only the footer.
                    manager.showErrorLayout();
                }
            }
        }
    }

    /**
     * @param iHttpRequestControl ：请求控制
     * @param list                ：数据
     * @callback 空
     * @callback 没更多
     * @callback 下一批
     */
    @Override
    public void httpRequestSuccess(IHttpRequestControl iHttpRequestControl, List<?> list, OnHttpRequestListener listener) {
        // Without a control nothing is updated, not even the refresh spinner.
        if (iHttpRequestControl == null) return;
        // 获取控件
        SmartRefreshLayout smartRefreshLayout = iHttpRequestControl.getRefreshLayout();
        BaseQuickAdapter adapter = iHttpRequestControl.getRecyclerAdapter();
        StatusLayoutManager status = iHttpRequestControl.getStatusLayoutManager();
        int page = iHttpRequestControl.getCurrentPage();
        int size = iHttpRequestControl.getPageSize();
        LoggerManager.i(TAG, "smartRefreshLayout:" + smartRefreshLayout + ";adapter:" + adapter
                + ";status:" + ";page:" + page + ";class:" + iHttpRequestControl.getRequestClass());
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        //返回为空
        if (adapter == null) return;
        // Load-more is closed before the list is inspected, so every branch below starts from a
        // completed footer.
        adapter.loadMoreComplete();
        //为空或没有数据
        if (list == null || list.size() == 0) {
            // An empty page 0 clears old items, shows the empty layout and calls onEmpty. An empty
            // later page keeps the items, ends load-more and calls onNoMore. A null list counts as
            // empty.
            if (page == 0) {
                //清空承载数据
                adapter.setNewData(new ArrayList<>());
                if (status != null) status.showEmptyLayout();
                if (listener != null) listener.onEmpty();
            } else {
                adapter.loadMoreEnd();
                if (listener != null) listener.onNoMore();
            }
            return;
        }
        // Non-empty data always switches the status layout back to content.
        if (status != null) status.showSuccessLayout();
        //刷新,page =0,有下拉动作,清空
        if ((smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) || page == 0) {
            // Old items are dropped when this is page 0 or a pull-down is still running, so a
            // refresh replaces the list instead of appending.
            adapter.setNewData(new ArrayList<>());
        }
        adapter.addData(list);
        if (listener != null) listener.onNext();
        // A batch shorter than the page size is taken as the last. Example: size 10 and page 0
        // returns 4, so the list is reset, 4 are added, onNext fires, then 4 < 10 ends load-more
        // and fires onNoMore. With exactly 10 items load-more stays open and the next page
        // decides.
        if (list.size() < size) {
            adapter.loadMoreEnd();
            if (listener != null) listener.onNoMore();
        }
    }

    /**
     * 多状态view
     */
    @Override
    public void setMultiStatusView(StatusLayoutManager.Builder build, IBaseRefreshLoadView view) {

    }

    @Override
    public boolean isSwipeBackEnable(Activity activity) {
        // Swipe-back is reported as enabled for every activity.
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(Activity activity, float scale) {
    }

    @Override
    public void onSwipeBackLayoutCancel(Activity activity) {
    }

    @Override
    public void onSwipeBackLayoutExecuted(Activity activity) {
    }

    @Override
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // Volume up and down are consumed by returning true and move STREAM_MUSIC by one step per
        // press. Any other key returns false so the activity's normal handling continues.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                volume(1, true);
                LoggerManager.i(TAG, "volumeUp-activity:" + activity.getClass().getSimpleName());
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                volume(1, false);
                LoggerManager.i(TAG, "volumeDown-activity:" + activity.getClass().getSimpleName());
                return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(Activity activity, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(Activity activity, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyShortcut(Activity activity, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(Activity activity, int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    @Override
    public void setContentViewBackground(View rootView, Class<?> clazz) {
        // Only non-fragment classes whose root has no background get the app background color; a
        // background set in the layout is kept.
        if (!Fragment.class.isAssignableFrom(clazz) && rootView.getBackground() == null) {
            rootView.setBackgroundResource(R.color.colorBackground);
        }
    }

    @Override
    public void setRequestedOrientation(Activity activity) {
        // Portrait is forced only when the activity declared no orientation. An exception while
        // setting it is printed and logged instead of propagating.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            try {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
                LoggerManager.e(TAG, "setRequestedOrientation:" + e.getMessage());
            }
        }
    }

    @Override
    public boolean setStatusBar(Activity activity, StatusViewHelper statusViewHelper, View rootView) {
        // Dark status bar text is requested on every call; the helper's transparent mode depends
        // on font-color support, and its status area is white.
        boolean supportTransform = StatusBarUtil.isSupportStatusBarFontChange();
        //设置状态栏字体深色显示，这个是状态栏字体样式
        StatusBarUtil.setStatusBarLightMode(activity);
        statusViewHelper
                .setTransEnable(supportTransform)
                .setPlusStatusViewEnable(true)
                .setStatusLayoutColor(Color.WHITE);
        setStatusBarActivity(activity);
        return true;
    }

    private void setStatusBarActivity(Activity activity) {
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper navigationViewHelper, View rootView) {
        // Navigation bar handling follows the same device check used for swipe-back overlap.
        return isControlNavigation();
    }

    @Override
    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        // The returned callbacks report page views and sessions to the analytics agent under each
        // activity's simple class name.
        return new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // A FragmentActivity that holds fragments is not recorded as a page itself, since
                // the fragment callbacks record those pages. It counts only when it has no
                // fragments, or when it is not a FragmentActivity. The session resume is reported
                // in every case.
                if (activity instanceof FragmentActivity) {
                    List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                    if (fragments == null || fragments.size() == 0) {
                        MobclickAgent.onPageStart(activity.getClass().getSimpleName());
                    }
                } else {
                    MobclickAgent.onPageStart(activity.getClass().getSimpleName());
                }
                MobclickAgent.onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Mirrors onActivityResumed with the same condition, so each page start recorded
                // there gets a matching end.
                if (activity instanceof FragmentActivity) {
                    List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                    if (fragments == null || fragments.size() == 0) {
                        MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
                    }
                } else {
                    MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
                }
                MobclickAgent.onPause(activity);
                //结束时使用侧滑退出动画
                if (activity.isFinishing()) {
                    // A finishing activity leaves with the swipe-back exit animation instead of
                    // the default one; by onStop the finish animation has already run.
                    activity.overridePendingTransition(0, R.anim.bga_sbl_activity_swipeback_exit);
                }
            }
        };
    }

    @Override
    public FragmentManager.FragmentLifecycleCallbacks getFragmentLifecycleCallbacks() {
        // Each fragment is reported as a page from its resume to its pause, under its simple class
        // name.
        return new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                super.onFragmentResumed(fm, f);
                LoggerManager.i(TAG, "onFragmentResumed:" + "统计Fragment:" + f.getClass().getSimpleName());
                MobclickAgent.onPageStart(f.getClass().getSimpleName());
            }

            @Override
            public void onFragmentPaused(FragmentManager fm, Fragment f) {
                super.onFragmentPaused(fm, f);
                LoggerManager.i(TAG, "onFragmentPaused:" + "统计Fragment:" + f.getClass().getSimpleName());
                MobclickAgent.onPageEnd(f.getClass().getSimpleName());
            }
        };
    }

    private boolean isControlNavigation() {
        LoggerManager.i(TAG, "mode:" + Build.MODEL);
        // On MIUI, a Build.MODEL containing the digit 8 turns navigation control off. Any other
        // MIUI model, and every non-MIUI device, gets true.
        if (RomUtil.isMIUI()) {
            if (Build.MODEL.contains("8")) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * 音量键设置
     */
    private void volume(int step, boolean up) {
        // The AudioManager and the stream limits are read once, on the first key press.
        // getStreamMinVolume exists only from API 28; below it the minimum is 0.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mMinVolume = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? mAudioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC) : 0;
        }
        // The current level is read fresh on each press, so changes made by other controls are
        // taken into account.
        mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (up) {
            // At a bound a toast is shown and nothing is changed. Example: with max 15, current 15
            // plus up only toasts, while current 7 plus up targets 8.
            if (mCurrentVolume >= mMaxVolume) {
                ToastUtil.show("当前音量已最大");
                return;
            } else {
                mCurrentVolume += step;
            }
        } else {
            if (mCurrentVolume <= mMinVolume) {
                ToastUtil.show("当前音量已最小");
                return;
            } else {
                mCurrentVolume -= step;
            }
        }

        // Clamping keeps the target inside the cached bounds should step exceed the distance left.
        if (mCurrentVolume < mMinVolume) mCurrentVolume = mMinVolume;
        if (mCurrentVolume > mMaxVolume) mCurrentVolume = mMaxVolume;
        // FLAG_PLAY_SOUND plays the feedback tone. The level is then read back, so the message
        // shows what the system actually applied.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, AudioManager.FLAG_PLAY_SOUND);
        mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // After logging, a snackbar on the current top activity's decor view shows the read-back
        // volume, lifted above the navigation bar by that bar's height.
        LoggerManager.i(TAG, "max:" + mMaxVolume + ";min:" + mMinVolume + ";current:" + mCurrentVolume);

        //显示
        SnackBarUtil.with(StackUtil.getInstance().getCurrent().getWindow().getDecorView())
                .setBgColor(Color.LTGRAY)
                .setMessageColor(Color.MAGENTA)
                .setMessage("当前音量:" + mCurrentVolume)
                .setBottomMargin(NavigationBarUtil.getNavigationBarHeight(StackUtil.getInstance().getCurrent().getWindowManager()))
                .show();
    }


}
