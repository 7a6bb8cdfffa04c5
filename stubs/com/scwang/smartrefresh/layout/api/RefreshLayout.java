// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the refresh layout as the
// header creator sees it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Whether the content follows the finger while pulling. */
    RefreshLayout setEnableHeaderTranslationContent(boolean enabled);

    /** Whether the content may be dragged past its ends. */
    RefreshLayout setEnableOverScrollDrag(boolean enabled);
}
