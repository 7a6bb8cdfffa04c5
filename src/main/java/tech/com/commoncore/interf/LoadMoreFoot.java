/*
 * Supplies the footer an adapter shows while loading more, given that adapter.
 */
package tech.com.commoncore.interf;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 列表的加载更多布局
 */
public interface LoadMoreFoot {

    LoadMoreView createDefaultLoadMoreView(BaseQuickAdapter adapter);
}
