/*
 * Exposes one list page's refresh layout, adapter, status layout and paging numbers. A single
 * HttpRequestControl implementation can then update any page after a request without knowing the
 * page's own type.
 */
package tech.com.commoncore.interf;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * 一个列表页交给 HttpRequestControl 的控件和分页信息
 */
public interface IHttpRequestControl {

    SmartRefreshLayout getRefreshLayout();

    BaseQuickAdapter getRecyclerAdapter();

    StatusLayoutManager getStatusLayoutManager();

    /**
     * 当前页(从 0 开始)
     */
    int getCurrentPage();

    /**
     * 每页条数
     */
    int getPageSize();

    /**
     * 发起请求的页面类
     */
    Class<?> getRequestClass();
}
