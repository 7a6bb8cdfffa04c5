/*
 * Drives the shared start-up of every page Activity, with subclass hooks at each step. Global
 * behaviour comes from the controls in FastManager. The swipe-back control wires a swipe helper
 * that also sees touches first. The activity-fragment control sets orientation, fragment
 * callbacks, background and system bars. The key-event control is asked before the default
 * handling in each of the five key callbacks. A missing control just skips its steps, and
 * ButterKnife bindings made after setContentView are released in onDestroy.
 */
package tech.com.commoncore.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.helper.status.StatusViewHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import tech.com.commoncore.app.FastManager;
import tech.com.commoncore.interf.ActivityFragmentControl;
import tech.com.commoncore.interf.ActivityKeyEventControl;
import tech.com.commoncore.interf.SwipeBackControl;

/**
 * Activity 基类。onCreate 顺序:
 * 滑动返回 -> 屏幕方向 -> beforeSetContentView -> setContentView(getContentLayout(),为 0 时用 getContentView())
 * -> ButterKnife 绑定 -> 背景、状态栏、导航栏 -> beforeInitView -> initView -> loadData
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set right after super.onCreate; it is still null while initSwipeBack runs.
     */
    protected Activity mContext;
    /**
     * getContentLayout() 生成的布局(不含标题栏)
     */
    protected View mContentView;
    /**
     * Null when no SwipeBackControl is installed; dispatchTouchEvent checks for that.
     */
    protected BGASwipeBackHelper mSwipeBackHelper;
    private Unbinder mUnbinder;

    public abstract int getContentLayout();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initSwipeBack();
        super.onCreate(savedInstanceState);
        mContext = this;
        // Read once and reused for orientation, fragment callbacks, background and bars; when it
        // is null all of those steps are skipped.
        ActivityFragmentControl control = FastManager.getInstance().getActivityFragmentControl();
        if (control != null) {
            control.setRequestedOrientation(this);
            // The true argument also delivers callbacks for child Fragments nested inside this
            // Activity's Fragments.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(control.getFragmentLifecycleCallbacks(), true);
        }
        beforeSetContentView();
        // A non-zero layout id wins and is inflated without a parent; otherwise getContentView
        // supplies the view, as BrowerActivity does by returning 0 and building a WebView.
        mContentView = getContentLayout() != 0 ? View.inflate(this, getContentLayout(), null) : getContentView();
        // mContentView keeps pointing at the inner layout, so the background and bar setup below
        // act on the content, not on a title bar added by wrapContentView.
        setContentView(wrapContentView(mContentView));
        // Binding runs after setContentView so ButterKnife can find views anywhere in the window;
        // code called from wrapContentView, such as setTitleBar, runs before it and sees unbound
        // fields.
        mUnbinder = ButterKnife.bind(this);
        if (control != null) {
            control.setContentViewBackground(mContentView, getClass());
            StatusViewHelper statusViewHelper = StatusViewHelper.with(this);
            if (control.setStatusBar(this, statusViewHelper, mContentView)) {
                statusViewHelper.init();
            }
            NavigationViewHelper navigationViewHelper = NavigationViewHelper.with(this);
            if (control.setNavigationBar(this, navigationViewHelper, mContentView)) {
                navigationViewHelper.init();
            }
        }
        // beforeInitView runs after all view setup and before initView; the list subclasses build
        // their refresh delegate here so that initView and loadData can use it.
        beforeInitView();
        initView(savedInstanceState);
        loadData();
    }

    /**
     * 代码创建的内容布局:getContentLayout() 返回 0 时使用
     */
    protected View getContentView() {
        return null;
    }

    /**
     * 交给 setContentView 的根布局;BaseTitleActivity 在这里加上标题栏
     */
    protected View wrapContentView(View contentView) {
        return contentView;
    }

    public void beforeSetContentView() {
    }

    public void beforeInitView() {
    }

    public void loadData() {
    }

    /**
     * 滑动返回(在 super.onCreate 之前)
     */
    private void initSwipeBack() {
        final SwipeBackControl control = FastManager.getInstance().getSwipeBackControl();
        if (control == null) {
            return;
        }
        mSwipeBackHelper = new BGASwipeBackHelper(this, new BGASwipeBackHelper.Delegate() {
            @Override
            public boolean isSupportSwipeBack() {
                return control.isSwipeBackEnable(BaseActivity.this);
            }

            @Override
            public void onSwipeBackLayoutSlide(float slideOffset) {
                control.onSwipeBackLayoutSlide(BaseActivity.this, slideOffset);
            }

            @Override
            public void onSwipeBackLayoutCancel() {
                control.onSwipeBackLayoutCancel(BaseActivity.this);
            }

            @Override
            public void onSwipeBackLayoutExecuted() {
                control.onSwipeBackLayoutExecuted(BaseActivity.this);
            }
        });
        // The control receives the new helper to configure it before super.onCreate runs.
        control.setSwipeBack(this, mSwipeBackHelper);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The swipe helper sees every touch first; when it consumes one, the normal view dispatch
        // is skipped.
        if (mSwipeBackHelper != null && mSwipeBackHelper.dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ActivityKeyEventControl control = FastManager.getInstance().getActivityKeyEventControl();
        // The control is asked first and super runs only when the control is absent or returns
        // false, so a control that returns true for a key code stops the default handling of that
        // key; the four key methods below follow the same rule.
        return (control != null && control.onKeyDown(this, keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ActivityKeyEventControl control = FastManager.getInstance().getActivityKeyEventControl();
        return (control != null && control.onKeyUp(this, keyCode, event)) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        ActivityKeyEventControl control = FastManager.getInstance().getActivityKeyEventControl();
        return (control != null && control.onKeyLongPress(this, keyCode, event)) || super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        ActivityKeyEventControl control = FastManager.getInstance().getActivityKeyEventControl();
        return (control != null && control.onKeyShortcut(this, keyCode, event)) || super.onKeyShortcut(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        ActivityKeyEventControl control = FastManager.getInstance().getActivityKeyEventControl();
        return (control != null && control.onKeyMultiple(this, keyCode, repeatCount, event)) || super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    protected void onDestroy() {
        // mUnbinder is null when onCreate failed before binding.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
