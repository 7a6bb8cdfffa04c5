// Stand-in for CalendarView (com.haibin.calendarview): a month grid of day cells (clickable TextViews whose
// text is the day number) with month arrows; today is selected at first, a tapped day becomes selected,
// and each selection is reported to the OnCalendarSelectListener.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Changes month only through its own arrow header above a fixed six-row grid, whereas the
 * library's view has no such header and pages months by swiping.
 */
public class CalendarView extends LinearLayout {

    /** Told when a day is selected: the first time with today (isClick false), then on every tap. */
    public interface OnCalendarSelectListener {
        /**
         * Never called by this stub, which has no date range; the library calls it when a day
         * outside its set range is tapped.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final int TEXT_COLOR = 0xFF333333;

    private final int mAccentColor;
    private final TextView mMonthTitle;
    private final TextView[] mCells = new TextView[6 * 7];

    private int mShowYear;
    private int mShowMonth; // 1-12
    private Calendar mSelected;
    private OnCalendarSelectListener mListener;
    /** Set once the first selection (today, or an earlier tap) has been reported. */
    private boolean mFirstReported;

    private final Runnable mReportFirst = () -> {
        if (!mFirstReported && mListener != null) {
            mFirstReported = true;
            mSelected = today();
            showMonth(mSelected.getYear(), mSelected.getMonth());
            mListener.onCalendarSelect(mSelected, false);
        }
    };

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        android.content.res.TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        mAccentColor = a.getColor(0, 0xFF3F51B5);
        a.recycle();

        LinearLayout header = row();
        mMonthTitle = text("", TEXT_COLOR, 16);
        header.addView(text("<", TEXT_COLOR, 18), new LayoutParams(dp(48), dp(40)));
        header.addView(mMonthTitle, new LayoutParams(0, dp(40), 1f));
        header.addView(text(">", TEXT_COLOR, 18), new LayoutParams(dp(48), dp(40)));
        header.getChildAt(0).setOnClickListener(v -> moveMonth(-1));
        header.getChildAt(2).setOnClickListener(v -> moveMonth(1));

        LinearLayout weekRow = row();
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            weekRow.addView(text(name, 0xFF999999, 12), new LayoutParams(0, dp(28), 1f));
        }
        for (int r = 0; r < 6; r++) {
            LinearLayout row = row();
            for (int c = 0; c < 7; c++) {
                TextView cell = text("", TEXT_COLOR, 14);
                cell.setOnClickListener(v -> {
                    if (v.getTag() != null) {
                        onDayClicked((Integer) v.getTag());
                    }
                });
                mCells[r * 7 + c] = cell;
                row.addView(cell, new LayoutParams(0, dp(40), 1f));
            }
        }

        mSelected = today();
        showMonth(mSelected.getYear(), mSelected.getMonth());
    }

    /** The first selection (today) is posted, so it comes once the view is attached. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
        // Unlike the library, which reports at once inside this call, the report is posted; it
        // then resets the selection to today and shows today's month, and is skipped after a tap.
        post(mReportFirst);
    }

    private void onDayClicked(int day) {
        mFirstReported = true;
        mSelected = Calendar.of(mShowYear, mShowMonth, day);
        updateCells();
        if (mListener != null) {
            mListener.onCalendarSelect(mSelected, true);
        }
    }

    private void moveMonth(int delta) {
        Calendar first = Calendar.of(mShowYear, mShowMonth + delta, 1);
        showMonth(first.getYear(), first.getMonth());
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
        int days = Calendar.of(mShowYear, mShowMonth + 1, 0).getDay();
        Calendar today = today();
        for (int i = 0; i < mCells.length; i++) {
            TextView cell = mCells[i];
            // Days of the neighbouring months stay blank and cannot be tapped, whereas the library
            // by default shows them greyed.
            int day = i - firstWeek + 1;
            boolean inMonth = day >= 1 && day <= days;
            boolean selected = inMonth && mSelected.isSameDay(mShowYear, mShowMonth, day);
            cell.setText(inMonth ? String.valueOf(day) : "");
            cell.setTag(inMonth ? day : null);
            cell.setClickable(inMonth);
            cell.setSelected(selected);
            GradientDrawable circle = null;
            if (selected) {
                circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(mAccentColor);
            }
            cell.setBackground(circle);
            cell.setTextColor(selected ? Color.WHITE : today.isSameDay(mShowYear, mShowMonth, day) ? mAccentColor : TEXT_COLOR);
        }
    }

    /** A new horizontal row added at the bottom. */
    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView text(String text, int color, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return tv;
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private int dp(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) + 0.5f);
    }
}
