/*
 * Builds a RefreshLoadDelegate over the inner content layout each time the view is created, and
 * starts it with a reload that shows the loading layout and requests page 0.
 */
package tech.com.commoncore.base;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tech.com.commoncore.interf.IBaseRefreshLoadView;
import tech.com.commoncore.interf.IHttpRequestControl;

/**
 * 带标题栏的下拉刷新 + 加载更多列表 Fragment(同 BaseRefreshLoadActivity)
 */
public abstract class BaseTitleRefreshLoadFragment<T> extends BaseTitleFragment implements IBaseRefreshLoadView<T> {

    private RefreshLoadDelegate<T> mRefreshLoadDelegate;

    @Override
    public void beforeInitView() {
        super.beforeInitView();
        mRefreshLoadDelegate = new RefreshLoadDelegate<>(mContext, mContentView, this);
    }

    @Override
    public void loadData() {
        // Runs from onCreateView, so a fragment whose view is recreated loads page 0 again.
        mRefreshLoadDelegate.reload();
    }

    public IHttpRequestControl getIHttpRequestControl() {
        return mRefreshLoadDelegate;
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<T, BaseViewHolder> adapter, View view, int position) {
    }
}
