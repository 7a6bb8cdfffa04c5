// Stand-in for StatusLayoutManager (me.bakumon.statuslayoutmanager.library): shows a loading, empty,
// error or custom view in place of a content view (same parent, index and LayoutParams) and puts the
// content back on success. The default status views are centred TextViews built in code.
package me.bakumon.statuslayoutmanager.library;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class StatusLayoutManager {

    private final View mContentLayout;
    private final String mLoadingText;
    private final String mEmptyText;
    private final String mErrorText;
    private final Integer mBackgroundColor;
    private final OnStatusChildClickListener mListener;

    private View mCurrentLayout;
    private View mLoadingLayout;
    private View mEmptyLayout;
    private View mErrorLayout;
    private final SparseArray<View> mCustomLayouts = new SparseArray<>();

    private StatusLayoutManager(Builder builder) {
        this.mContentLayout = builder.contentLayout;
        this.mLoadingText = builder.loadingText;
        this.mEmptyText = builder.emptyText;
        this.mErrorText = builder.errorText;
        this.mBackgroundColor = builder.backgroundColor;
        this.mListener = builder.listener;
        this.mCurrentLayout = mContentLayout;
    }

    /** The view now shown in place of the content, or the content itself. */
    public View getCurrentLayout() {
        return mCurrentLayout;
    }

    public void showSuccessLayout() {
        replaceWith(mContentLayout);
    }

    public void showLoadingLayout() {
        if (mLoadingLayout == null) {
            mLoadingLayout = createTextLayout(mLoadingText);
        }
        replaceWith(mLoadingLayout);
    }

    public void showEmptyLayout() {
        if (mEmptyLayout == null) {
            mEmptyLayout = createTextLayout(mEmptyText);
            mEmptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onEmptyChildClick(v);
                    }
                }
            });
        }
        replaceWith(mEmptyLayout);
    }

    public void showErrorLayout() {
        if (mErrorLayout == null) {
            mErrorLayout = createTextLayout(mErrorText);
            mErrorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onErrorChildClick(v);
                    }
                }
            });
        }
        replaceWith(mErrorLayout);
    }

    /** Shows the given layout (inflated once per id); a click on it goes to onCustomerChildClick. */
    public void showCustomLayout(int customLayoutId) {
        View layout = mCustomLayouts.get(customLayoutId);
        if (layout == null) {
            layout = LayoutInflater.from(mContentLayout.getContext()).inflate(customLayoutId, null, false);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCustomerChildClick(v);
                    }
                }
            });
            mCustomLayouts.put(customLayoutId, layout);
        }
        replaceWith(layout);
    }

    private View createTextLayout(String text) {
        Context context = mContentLayout.getContext();
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.GRAY);
        view.setText(text);
        if (mBackgroundColor != null) {
            view.setBackgroundColor(mBackgroundColor);
        }
        return view;
    }

    private void replaceWith(View layout) {
        if (layout == mCurrentLayout) {
            return;
        }
        ViewGroup parent = (ViewGroup) mCurrentLayout.getParent();
        if (parent == null) {
            // Nothing on screen to swap yet.
            return;
        }
        int index = parent.indexOfChild(mCurrentLayout);
        ViewGroup.LayoutParams params = mContentLayout.getLayoutParams();
        parent.removeViewAt(index);
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        parent.addView(layout, index, params);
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
