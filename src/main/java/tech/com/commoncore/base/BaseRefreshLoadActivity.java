/*
 * Lets a list Activity supply only its adapter, item clicks and page loading. A
 * RefreshLoadDelegate built over the content layout owns refresh, load-more and status views, and
 * it calls back into loadData(page) through IBaseRefreshLoadView.
 */
package tech.com.commoncore.base;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tech.com.commoncore.interf.IBaseRefreshLoadView;
import tech.com.commoncore.interf.IHttpRequestControl;

/**
 * 带标题栏的下拉刷新 + 加载更多列表 Activity。
 * 第一次显示和下拉刷新 -> loadData(0),滑到底部 -> loadData(当前页 + 1);
 * 请求结果交给 FastManager.getInstance().getHttpRequestControl(),传入 getIHttpRequestControl()。
 */
public abstract class BaseRefreshLoadActivity<T> extends BaseTitleActivity implements IBaseRefreshLoadView<T> {

    private RefreshLoadDelegate<T> mRefreshLoadDelegate;

    @Override
    public void beforeInitView() {
        super.beforeInitView();
        // Built here because mContentView already exists and initView and loadData come next.
        mRefreshLoadDelegate = new RefreshLoadDelegate<>(mContext, mContentView, this);
    }

    @Override
    public void loadData() {
        // Replaces the no-argument hook: the first load shows the loading layout and asks for page
        // 0.
        mRefreshLoadDelegate.reload();
    }

    public IHttpRequestControl getIHttpRequestControl() {
        return mRefreshLoadDelegate;
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<T, BaseViewHolder> adapter, View view, int position) {
    }
}
