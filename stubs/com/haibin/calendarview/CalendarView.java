// Stand-in for CalendarView (com.haibin.calendarview): a month grid of day cells (clickable TextViews whose
// text is the day number) with month arrows; today is selected at first, a tapped day becomes selected,
// and each selection is reported to the OnCalendarSelectListener.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {

    /** Told when a day is selected: the first time with today (isClick false), then on every tap. */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;
    private static final int DEFAULT_COLOR = 0xFF3F51B5;
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int WEEK_COLOR = 0xFF999999;

    private final int mAccentColor;
    private final TextView mMonthTitle;
    private final TextView[] mCells = new TextView[ROWS * 7];

    private int mShowYear;
    private int mShowMonth; // 1-12
    private Calendar mSelected;
    private OnCalendarSelectListener mListener;
    /** Set once the first selection (today, or an earlier tap) has been reported. */
    private boolean mFirstReported;

    private final Runnable mReportFirst = new Runnable() {
        @Override
        public void run() {
            if (mFirstReported || mListener == null) {
                return;
            }
            mFirstReported = true;
            Calendar today = today();
            showMonth(today.getYear(), today.getMonth());
            mSelected = today;
            updateCells();
            mListener.onCalendarSelect(copy(mSelected), false);
        }
    };

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mAccentColor = themeColor(context, android.R.attr.colorAccent, DEFAULT_COLOR);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = headerButton("<");
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(-1);
            }
        });
        mMonthTitle = new TextView(context);
        mMonthTitle.setGravity(Gravity.CENTER);
        mMonthTitle.setTextColor(TEXT_COLOR);
        mMonthTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView next = headerButton(">");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(1);
            }
        });
        header.addView(prev, new LayoutParams(dp(48), dp(40)));
        header.addView(mMonthTitle, new LayoutParams(0, dp(40), 1f));
        header.addView(next, new LayoutParams(dp(48), dp(40)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekRow = new LinearLayout(context);
        weekRow.setOrientation(HORIZONTAL);
        for (String name : WEEK_NAMES) {
            TextView tv = new TextView(context);
            tv.setText(name);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(WEEK_COLOR);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            weekRow.addView(tv, new LayoutParams(0, dp(28), 1f));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        OnClickListener dayClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof Integer) {
                    onDayClicked((Integer) tag);
                }
            }
        };
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int c = 0; c < 7; c++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                cell.setOnClickListener(dayClick);
                mCells[r * 7 + c] = cell;
                row.addView(cell, new LayoutParams(0, dp(40), 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        mSelected = today();
        showMonth(mSelected.getYear(), mSelected.getMonth());
    }

    /**
     * The first selection (today) is reported once the view is attached and a listener is set,
     * whichever comes last; it is posted so it arrives after the current layout pass.
     */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
        if (listener != null && !mFirstReported && ViewCompat.isAttachedToWindow(this)) {
            removeCallbacks(mReportFirst);
            post(mReportFirst);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mFirstReported) {
            removeCallbacks(mReportFirst);
            post(mReportFirst);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mReportFirst);
        super.onDetachedFromWindow();
    }

    private void onDayClicked(int day) {
        mFirstReported = true;
        removeCallbacks(mReportFirst);
        mSelected = Calendar.of(mShowYear, mShowMonth, day);
        updateCells();
        if (mListener != null) {
            mListener.onCalendarSelect(copy(mSelected), true);
        }
    }

    private void moveMonth(int delta) {
        int m = mShowMonth - 1 + delta; // 0-based, may leave 0..11 by one step
        int y = mShowYear;
        if (m < 0) {
            m += 12;
            y--;
        } else if (m > 11) {
            m -= 12;
            y++;
        }
        showMonth(y, m + 1);
    }

    private void showMonth(int year, int month) {
        mShowYear = year;
        mShowMonth = month;
        mMonthTitle.setText(year + "年" + month + "月");
        updateCells();
    }

    /** Fills the grid for the shown month: day cells hold their number, the others are blank. */
    private void updateCells() {
        int firstWeek = Calendar.of(mShowYear, mShowMonth, 1).getWeek();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mShowYear, mShowMonth - 1, 1);
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        Calendar today = today();
        for (int i = 0; i < mCells.length; i++) {
            TextView cell = mCells[i];
            int day = i - firstWeek + 1;
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setClickable(false);
                cell.setSelected(false);
                cell.setBackground(null);
                continue;
            }
            boolean selected = mSelected != null && mSelected.isSameDay(mShowYear, mShowMonth, day);
            boolean isToday = today.isSameDay(mShowYear, mShowMonth, day);
            cell.setText(String.valueOf(day));
            cell.setTag(day);
            cell.setClickable(true);
            cell.setSelected(selected);
            if (selected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(mAccentColor);
                cell.setBackground(circle);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackground(null);
                cell.setTextColor(isToday ? mAccentColor : TEXT_COLOR);
            }
        }
    }

    private TextView headerButton(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(TEXT_COLOR);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setClickable(true);
        return tv;
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static Calendar copy(Calendar src) {
        return Calendar.of(src.getYear(), src.getMonth(), src.getDay());
    }

    private int dp(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()) + 0.5f);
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
