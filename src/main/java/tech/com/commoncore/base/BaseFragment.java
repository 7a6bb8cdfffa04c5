/*
 * Builds the Fragment's view inside onCreateView and returns the wrapper from wrapContentView,
 * while mContentView stays the inner layout. Only the background step of the global control
 * applies here. ButterKnife bindings are released in onDestroyView so that a recreated view can be
 * bound again.
 */
package tech.com.commoncore.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import tech.com.commoncore.app.FastManager;
import tech.com.commoncore.interf.ActivityFragmentControl;

/**
 * Fragment 基类。onCreateView 顺序:
 * beforeSetContentView -> 加载 getContentLayout() -> ButterKnife 绑定 -> 背景 -> beforeInitView -> initView -> loadData
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    /**
     * getContentLayout() 生成的布局(不含标题栏)
     */
    protected View mContentView;
    private Unbinder mUnbinder;

    public abstract int getContentLayout();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set in onAttach, which runs before onCreateView, so wrapContentView in subclasses can
        // build views with it.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        beforeSetContentView();
        // Unlike BaseActivity there is no getContentView fallback, so the layout id must be valid;
        // attachToRoot is false because the Fragment framework adds the returned view itself.
        mContentView = inflater.inflate(getContentLayout(), container, false);
        View rootView = wrapContentView(mContentView);
        // Binding is rooted at mContentView, not at the wrapper.
        mUnbinder = ButterKnife.bind(this, mContentView);
        ActivityFragmentControl control = FastManager.getInstance().getActivityFragmentControl();
        if (control != null) {
            control.setContentViewBackground(mContentView, getClass());
        }
        beforeInitView();
        initView(savedInstanceState);
        loadData();
        return rootView;
    }

    /**
     * onCreateView 返回的根布局;BaseTitleFragment 在这里加上标题栏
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

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Cleared so a repeated onDestroyView does not unbind twice; onCreateView binds anew
            // when the view is recreated.
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}
