package tech.com.commoncore.interf;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 下拉刷新 + 加载更多列表页(BaseRefreshLoadActivity / BaseTitleRefreshLoadFragment)
 */
public interface IBaseRefreshLoadView<T> {

    /**
     * 列表适配器
     */
    BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    /**
     * 加载第 page 页(从 0 开始)
     */
    void loadData(int page);

    /**
     * 条目点击
     */
    void onItemClicked(BaseQuickAdapter<T, BaseViewHolder> adapter, View view, int position);
}
