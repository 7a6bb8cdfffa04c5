/*
 * Builds the load-more footer in code as a centred row of a progress bar followed by a text view.
 * It then switches the bar's visibility and the text according to load status. Builder fixes the
 * bold flag and bar size at construction. convert finds the two views by child index, so the order
 * in which createView adds them must stay as it is.
 */
package tech.com.commoncore.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import tech.com.commoncore.utils.SizeUtil;

/**
 * 加载更多布局(代码创建):进度条 + 文字
 */
public class FastLoadMoreView extends LoadMoreView {

    private final boolean mLoadingTextFakeBold;
    private final int mLoadingSize;

    private FastLoadMoreView(Builder builder) {
        mLoadingTextFakeBold = builder.mLoadingTextFakeBold;
        mLoadingSize = builder.mLoadingSize;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        // At least 48dp tall; at density 2.0 that is 96 px.
        footer.setMinimumHeight(SizeUtil.dp2px(48));
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ProgressBar progressBar = new ProgressBar(context);
        // Square bar of mLoadingSize px per side, child 0 for convert.
        footer.addView(progressBar, new LinearLayout.LayoutParams(mLoadingSize, mLoadingSize));

        TextView textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        // setTextSize(float) takes sp, so this is 14sp.
        textView.setTextSize(14);
        textView.getPaint().setFakeBoldText(mLoadingTextFakeBold);
        // 8dp left padding spaces the text from the bar.
        textView.setPadding(SizeUtil.dp2px(8), 0, 0, 0);
        footer.addView(textView);
        return footer;
    }

    @Override
    public void convert(View footerView, int status) {
        ViewGroup footer = (ViewGroup) footerView;
        View progressBar = footer.getChildAt(0);
        TextView textView = (TextView) footer.getChildAt(1);
        switch (status) {
            case STATUS_END:
                progressBar.setVisibility(View.GONE);
                textView.setText("没有更多了");
                break;
            case STATUS_FAIL:
                progressBar.setVisibility(View.GONE);
                textView.setText("加载失败，点击重试");
                break;
            // Every other status, including loading, makes the bar visible again, because END and
            // FAIL hide it on the same reused footer.
            default:
                //STATUS_DEFAULT 显示后马上转为加载中
                progressBar.setVisibility(View.VISIBLE);
                textView.setText("加载中...");
                break;
        }
    }

    public static class Builder {
        private boolean mLoadingTextFakeBold;
        private int mLoadingSize;

        public Builder(Context context) {
            // Default bar size is 20dp at the system density: at 2.0 that is 20*2+0.5=40.5,
            // truncated to 40 px.
            mLoadingSize = SizeUtil.dp2px(20);
        }

        /**
         * 文字是否加粗
         */
        public Builder setLoadingTextFakeBold(boolean fakeBold) {
            mLoadingTextFakeBold = fakeBold;
            return this;
        }

        /**
         * 进度条大小(px)
         */
        public Builder setLoadingSize(int size) {
            mLoadingSize = size;
            return this;
        }

        public FastLoadMoreView build() {
            return new FastLoadMoreView(this);
        }
    }
}
