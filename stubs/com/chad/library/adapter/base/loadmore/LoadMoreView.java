// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): the load-more footer of a BaseQuickAdapter,
// made with createView and showing each status with convert.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int status) {
        this.mLoadMoreStatus = status;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public abstract View createView(Context context, ViewGroup parent);

    public abstract void convert(View footerView, int status);
}
