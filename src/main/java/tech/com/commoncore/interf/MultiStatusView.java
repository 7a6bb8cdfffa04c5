/*
 * Lets one implementation configure the status layouts of any list page.
 */
package tech.com.commoncore.interf;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * 列表页多状态布局(加载中/空/错误),在 build() 之前调用
 */
public interface MultiStatusView {

    void setMultiStatusView(StatusLayoutManager.Builder build, IBaseRefreshLoadView view);
}
