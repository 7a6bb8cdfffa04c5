// Stand-in for UIWidget (com.aries.ui): the title bar: a status-bar spacer (black at setStatusAlpha), a 48dp
// row (left text, centred main title and addCenterAction views, right text), then a divider. Setters chain.
package com.aries.ui.view.title;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {

    private final View mStatusView;
    private final TextView mLeftTv;
    private final LinearLayout mCenterLayout;
    private final TextView mTitleMainTv;
    private final TextView mRightTv;
    private final View mDividerView;

    /**
     * This is the stub's only constructor, so it cannot be inflated from layout XML with
     * attributes. UIWidget's TitleBarView can be declared in layouts and configured there through
     * its own title attributes.
     */
    public TitleBarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        mStatusView = new View(context);
        addView(mStatusView, new LayoutParams(LayoutParams.MATCH_PARENT, getStatusBarHeight()));

        mLeftTv = createSideText(context);
        mRightTv = createSideText(context);
        mTitleMainTv = new TextView(context);
        mTitleMainTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleMainTv.setTextColor(Color.parseColor("#333333"));
        mTitleMainTv.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleMainTv.setSingleLine();
        mTitleMainTv.setEllipsize(TextUtils.TruncateAt.END);
        mTitleMainTv.setGravity(Gravity.CENTER);
        mTitleMainTv.setVisibility(GONE);
        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setOrientation(HORIZONTAL);
        mCenterLayout.setGravity(Gravity.CENTER);
        mCenterLayout.addView(mTitleMainTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        BarLayout bar = new BarLayout(context);
        bar.addView(mLeftTv);
        bar.addView(mCenterLayout);
        bar.addView(mRightTv);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        mDividerView = new View(context);
        mDividerView.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(mDividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        setStatusAlpha(0);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        updateOwnHeight();
    }

    private TextView createSideText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine();
        tv.setPadding(dp(12), 0, dp(12), 0);
        tv.setCompoundDrawablePadding(dp(4));
        return tv;
    }

    private int dp(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()) + 0.5f);
    }

    private int getStatusBarHeight() {
        return getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
    }

    /** The bar's own height: status + bar + divider. */
    private void updateOwnHeight() {
        getLayoutParams().height = mStatusView.getLayoutParams().height + dp(48)
                + (mDividerView.getVisibility() == GONE ? 0 : mDividerView.getLayoutParams().height);
        requestLayout();
    }

    public TextView getLeftTextView() {
        return mLeftTv;
    }

    public TextView getTitleMainTextView() {
        return mTitleMainTv;
    }

    public TextView getRightTextView() {
        return mRightTv;
    }

    public TitleBarView setTitleMainText(CharSequence title) {
        mTitleMainTv.setText(title);
        mTitleMainTv.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        return this;
    }

    public TitleBarView setTitleMainTextColor(int color) {
        mTitleMainTv.setTextColor(color);
        return this;
    }

    public TitleBarView setLeftText(CharSequence text) {
        mLeftTv.setText(text);
        return this;
    }

    public TitleBarView setLeftTextColor(int color) {
        mLeftTv.setTextColor(color);
        return this;
    }

    public TitleBarView setLeftTextDrawable(Drawable drawable) {
        mLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    public TitleBarView setOnLeftTextClickListener(View.OnClickListener listener) {
        mLeftTv.setOnClickListener(listener);
        return this;
    }

    public TitleBarView setRightText(CharSequence text) {
        mRightTv.setText(text);
        return this;
    }

    public TitleBarView setRightTextDrawable(int resId) {
        Drawable drawable = resId != 0 ? ContextCompat.getDrawable(getContext(), resId) : null;
        mRightTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    public TitleBarView setOnRightTextClickListener(View.OnClickListener listener) {
        mRightTv.setOnClickListener(listener);
        return this;
    }

    public TitleBarView setBgColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    public TitleBarView setDividerVisible(boolean visible) {
        mDividerView.setVisibility(visible ? VISIBLE : GONE);
        updateOwnHeight();
        return this;
    }

    public TitleBarView setDividerHeight(int height) {
        mDividerView.getLayoutParams().height = height;
        mDividerView.requestLayout();
        updateOwnHeight();
        return this;
    }

    /** Darkens the status-bar spacer: 0 is clear, 255 is black. */
    public TitleBarView setStatusAlpha(int alpha) {
        mStatusView.setBackgroundColor(Color.argb(Math.max(0, Math.min(255, alpha)), 0, 0, 0));
        return this;
    }

    /** Nothing to do: the status bar icons are set by StatusBarUtil. */
    public TitleBarView setStatusBarLightMode(boolean lightMode) {
        // The lightMode flag is ignored here. UIWidget's TitleBarView switches the status bar
        // icons itself when this is called.
        return this;
    }

    public TitleBarView addCenterAction(ViewAction action) {
        mCenterLayout.addView(action.mView);
        return this;
    }

    /** A view for the centre of the bar (addCenterAction). */
    public class ViewAction {
        private final View mView;

        public ViewAction(View view) {
            this.mView = view;
        }
    }

    /** The bar row: left and right texts at the sides, the centre kept centred between them. */
    private final class BarLayout extends ViewGroup {

        BarLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? dp(48) : MeasureSpec.getSize(heightMeasureSpec);
            int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            int sideWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            mLeftTv.measure(sideWidth, childHeight);
            mRightTv.measure(sideWidth, childHeight);
            int side = Math.max(mLeftTv.getMeasuredWidth(), mRightTv.getMeasuredWidth());
            mCenterLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - 2 * side), MeasureSpec.AT_MOST),
                    childHeight);
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            mLeftTv.layout(0, 0, mLeftTv.getMeasuredWidth(), height);
            mRightTv.layout(width - mRightTv.getMeasuredWidth(), 0, width, height);
            int centerLeft = (width - mCenterLayout.getMeasuredWidth()) / 2;
            mCenterLayout.layout(centerLeft, 0, centerLeft + mCenterLayout.getMeasuredWidth(), height);
        }
    }
}
