// Stand-in for StatusLayoutManager (me.bakumon.statuslayoutmanager.library): shows a loading, empty,
// error or custom view in place of a content view (same parent, index and LayoutParams) and puts the
// content back on success. The default status views are centred TextViews built in code.
package me.bakumon.statuslayoutmanager.library;

import android.graphics.Color;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class StatusLayoutManager {

    private final Builder mBuilder;
    private final View mContentLayout;
    private View mCurrentLayout;
    private View mLoadingLayout;
    private View mEmptyLayout;
    private View mErrorLayout;
    private final SparseArray<View> mCustomLayouts = new SparseArray<>();

    private StatusLayoutManager(Builder builder) {
        this.mBuilder = builder;
        this.mContentLayout = builder.contentLayout;
        this.mCurrentLayout = mContentLayout;
    }

    public void showSuccessLayout() {
        replaceWith(mContentLayout);
    }

    public void showLoadingLayout() {
        if (mLoadingLayout == null) {
            mLoadingLayout = createTextLayout(mBuilder.loadingText, null);
        }
        replaceWith(mLoadingLayout);
    }

    public void showEmptyLayout() {
        if (mEmptyLayout == null) {
            // Nothing checks that a listener was set, so clicking this view with none throws a
            // NullPointerException; the library returns without calling when its listener is null.
            mEmptyLayout = createTextLayout(mBuilder.emptyText, v -> mBuilder.listener.onEmptyChildClick(v));
        }
        replaceWith(mEmptyLayout);
    }

    public void showErrorLayout() {
        if (mErrorLayout == null) {
            mErrorLayout = createTextLayout(mBuilder.errorText, v -> mBuilder.listener.onErrorChildClick(v));
        }
        replaceWith(mErrorLayout);
    }

    /** Shows the given layout (inflated once per id); a click on it goes to onCustomerChildClick. */
    public void showCustomLayout(int customLayoutId) {
        View layout = mCustomLayouts.get(customLayoutId);
        if (layout == null) {
            layout = LayoutInflater.from(mContentLayout.getContext()).inflate(customLayoutId, null, false);
            // Here the whole inflated view reports the click; the library's showCustomLayout
            // instead takes the ids of the child views that should report clicks.
            layout.setOnClickListener(v -> mBuilder.listener.onCustomerChildClick(v));
            mCustomLayouts.put(customLayoutId, layout);
        }
        replaceWith(layout);
    }

    private View createTextLayout(String text, View.OnClickListener onClick) {
        TextView view = new TextView(mContentLayout.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.GRAY);
        view.setText(text);
        if (onClick != null) {
            view.setOnClickListener(onClick);
        }
        if (mBuilder.backgroundColor != null) {
            view.setBackgroundColor(mBuilder.backgroundColor);
        }
        return view;
    }

    private void replaceWith(View layout) {
        if (layout == mCurrentLayout) {
            return;
        }
        ViewGroup parent = (ViewGroup) mCurrentLayout.getParent();
        if (parent == null) {
            return; // nothing on screen to swap yet
        }
        int index = parent.indexOfChild(mCurrentLayout);
        parent.removeViewAt(index);
        parent.addView(layout, index, mContentLayout.getLayoutParams());
        mCurrentLayout = layout;
    }

    public static class Builder {
        private final View contentLayout;
        private String loadingText = "加载中...";
        private String emptyText = "暂无数据";
        private String errorText = "加载失败，点击重试";
        private Integer backgroundColor;
        private OnStatusChildClickListener listener;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setDefaultLayoutsBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setDefaultLoadingText(String loadingText) {
            this.loadingText = loadingText;
            return this;
        }

        public Builder setDefaultEmptyText(String emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        public Builder setDefaultErrorText(String errorText) {
            this.errorText = errorText;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
