/*
 * Wires a list page's RecyclerView, an optional SmartRefreshLayout and a StatusLayoutManager to
 * one page counter. Pull-to-refresh asks for page 0, reaching the end of the list asks for the
 * current page plus one, and reload shows the loading layout before asking for page 0. Each path
 * records the page and calls the view's loadData(page), and request code reads the parts back
 * through IHttpRequestControl. Example: the first load asks for 0, two scrolls to the end ask for
 * 1 and 2, and a pull refresh asks for 0 again.
 */
package tech.com.commoncore.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;
import tech.com.commoncore.R;
import tech.com.commoncore.app.FastManager;
import tech.com.commoncore.interf.IBaseRefreshLoadView;
import tech.com.commoncore.interf.IHttpRequestControl;
import tech.com.commoncore.interf.LoadMoreFoot;
import tech.com.commoncore.interf.MultiStatusView;

/**
 * 列表页的刷新/加载更多/多状态布局,BaseRefreshLoadActivity 和 BaseTitleRefreshLoadFragment 共用。
 * 布局里要有 R.id.smartLayout_rootFastLib(SmartRefreshLayout)包着 R.id.rv_contentFastLib(RecyclerView)。
 * 请求结果由 HttpRequestControl 通过本类(IHttpRequestControl)处理。
 */
class RefreshLoadDelegate<T> implements IHttpRequestControl {

    /**
     * Reported through getPageSize; this class does not use it to decide when loading ends.
     */
    private static final int PAGE_SIZE = 10;

    private final IBaseRefreshLoadView<T> mView;
    private final SmartRefreshLayout mRefreshLayout;
    private final BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    private final StatusLayoutManager mStatusManager;
    /**
     * Holds the last requested page, not the last page that succeeded.
     */
    private int mCurrentPage;

    RefreshLoadDelegate(Context context, View contentView, IBaseRefreshLoadView<T> view) {
        mView = view;
        // May be null when the layout lacks this id, and pull-to-refresh is then not wired; the
        // RecyclerView id below has no such check and must exist.
        mRefreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.smartLayout_rootFastLib);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_contentFastLib);
        //列表
        mAdapter = view.getAdapter();
        // A layout manager set in XML or before construction is kept; otherwise a vertical
        // LinearLayoutManager is used.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        recyclerView.setAdapter(mAdapter);
        LoadMoreFoot loadMoreFoot = FastManager.getInstance().getLoadMoreFoot();
        // With no LoadMoreFoot installed, or one that returns null, the adapter keeps its own
        // load-more view.
        LoadMoreView loadMoreView = loadMoreFoot == null ? null : loadMoreFoot.createDefaultLoadMoreView(mAdapter);
        if (loadMoreView != null) {
            mAdapter.setLoadMoreView(loadMoreView);
        }
        // Passing recyclerView ties the adapter's load-more trigger to that list.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                load(mCurrentPage + 1);
            }
        }, recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // Forwards the typed adapter field rather than the raw adapter argument.
                mView.onItemClicked(mAdapter, v, position);
            }
        });
        //下拉刷新
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    load(0);
                }
            });
        }
        //多状态布局:替换刷新控件里的列表(空/错误时仍可下拉刷新),点击空/错误布局重新加载第一页
        StatusLayoutManager.Builder builder = new StatusLayoutManager.Builder(recyclerView)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View v) {
                        reload();
                    }

                    @Override
                    public void onErrorChildClick(View v) {
                        reload();
                    }

                    @Override
                    public void onCustomerChildClick(View v) {
                        reload();
                    }
                });
        MultiStatusView multiStatusView = FastManager.getInstance().getMultiStatusView();
        if (multiStatusView != null) {
            // The global control can customise the status layouts before they are built, and it
            // also receives the page view.
            multiStatusView.setMultiStatusView(builder, view);
        }
        mStatusManager = builder.build();
    }

    /**
     * 显示加载中布局并加载第一页(第一次显示、点击空/错误布局)
     */
    void reload() {
        // Only this path shows the loading layout; pull refresh and load-more call load directly.
        mStatusManager.showLoadingLayout();
        load(0);
    }

    private void load(int page) {
        // The page is stored before loadData so request code can read it through getCurrentPage
        // while the request runs.
        mCurrentPage = page;
        mView.loadData(page);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return mAdapter;
    }

    @Override
    public StatusLayoutManager getStatusLayoutManager() {
        return mStatusManager;
    }

    @Override
    public int getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public Class<?> getRequestClass() {
        // Returns the class of the page, e.g. a BaseRefreshLoadActivity subclass.
        return mView.getClass();
    }
}
