// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): the plain footer a
// BaseQuickAdapter uses when no LoadMoreView is set, a centred line of text.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One text-only TextView built in code, where the library inflates a layout with a progress bar.
 */
public class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public View createView(Context context, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics())));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.GRAY);
        return view;
    }

    @Override
    public void convert(View footerView, int status) {
        ((TextView) footerView).setText(status == STATUS_LOADING ? "正在加载..." : status == STATUS_FAIL ? "加载失败，请点我重试"
                : status == STATUS_END ? "没有更多数据了" : "");
    }
}
