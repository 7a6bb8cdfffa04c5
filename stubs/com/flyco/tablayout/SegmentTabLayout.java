// Stand-in for FlycoTabLayout (com.flyco.tablayout): a segmented switch, a row of tab TextViews of which
// one is selected; a tap selects a tab and tells the OnTabSelectListener.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SegmentTabLayout extends LinearLayout {

    private static final int DEFAULT_COLOR = 0xFF3F51B5;

    private final int mIndicatorColor;
    private final float mCornerRadius;
    private String[] mTitles = new String[0];
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mIndicatorColor = themeColor(context, android.R.attr.colorAccent, DEFAULT_COLOR);
        mCornerRadius = dp(4);
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(mCornerRadius);
        frame.setStroke((int) Math.max(1, dp(1)), mIndicatorColor);
        frame.setColor(Color.TRANSPARENT);
        setBackground(frame);
        int pad = (int) Math.max(1, dp(1));
        setPadding(pad, pad, pad, pad);
    }

    /** Builds one tab per title; the selected tab stays the same index (clamped to the new tabs). */
    public void setTabData(String[] titles) {
        mTitles = titles == null ? new String[0] : titles.clone();
        removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            addView(createTab(i, mTitles[i]));
        }
        if (mCurrentTab >= mTitles.length) {
            mCurrentTab = 0;
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Marks the tab as selected without telling the listener. */
    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || (mTitles.length > 0 && currentTab >= mTitles.length)) {
            return;
        }
        mCurrentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTitles.length;
    }

    /** The TextView of tab i, or null. */
    public TextView getTitleView(int i) {
        View v = getChildAt(i);
        return v instanceof TextView ? (TextView) v : null;
    }

    private TextView createTab(final int index, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setSingleLine(true);
        int h = (int) dp(12);
        int v = (int) dp(4);
        tab.setPadding(h, v, h, v);
        tab.setClickable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (index == mCurrentTab) {
                    if (mListener != null) {
                        mListener.onTabReselect(index);
                    }
                } else {
                    setCurrentTab(index);
                    if (mListener != null) {
                        mListener.onTabSelect(index);
                    }
                }
            }
        });
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        tab.setLayoutParams(lp);
        return tab;
    }

    private void updateTabs() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (!(child instanceof TextView)) {
                continue;
            }
            TextView tab = (TextView) child;
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.WHITE : mIndicatorColor);
            if (selected) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(mIndicatorColor);
                bg.setCornerRadius(mCornerRadius);
                tab.setBackground(bg);
            } else {
                tab.setBackground(null);
            }
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static int themeColor(Context context, int attr, int fallback) {
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(new int[]{attr});
            return a.getColor(0, fallback);
        } catch (RuntimeException e) {
            return fallback;
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }
}
