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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Colours come from the theme's colorAccent, and the layout's XML attributes are not read, unlike
 * the library, which takes its indicator and text styling from them.
 */
public class SegmentTabLayout extends LinearLayout {

    private final int mIndicatorColor;
    private final float mCornerRadius;
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        mIndicatorColor = a.getColor(0, 0xFF3F51B5);
        a.recycle();
        mCornerRadius = dp(4);
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(mCornerRadius);
        frame.setStroke((int) Math.max(1, dp(1)), mIndicatorColor);
        setBackground(frame);
        int pad = (int) Math.max(1, dp(1));
        setPadding(pad, pad, pad, pad);
    }

    /** Builds one tab per title. */
    public void setTabData(String[] titles) {
        // An empty array just leaves no tabs here, whereas the library's setTabData throws
        // IllegalStateException for a null or empty one.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setSingleLine(true);
            tab.setPadding((int) dp(12), (int) dp(4), (int) dp(12), (int) dp(4));
            tab.setOnClickListener(view -> {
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
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setCurrentTab(mCurrentTab < titles.length ? mCurrentTab : 0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Marks the tab as selected without telling the listener. */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.WHITE : mIndicatorColor);
            GradientDrawable bg = null;
            if (selected) {
                bg = new GradientDrawable();
                bg.setColor(mIndicatorColor);
                bg.setCornerRadius(mCornerRadius);
            }
            tab.setBackground(bg);
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
