/*
 * Shows a calendar above a list of economic-calendar entries for the chosen day. initView binds
 * the adapter and a selection listener. Each selection rewrites the year and date headers and
 * calls loadData, which requests that day's entries and replaces the list contents. A status-0
 * reply or a failed request empties the list instead of leaving the earlier day's entries.
 */
package com.jallarix.rdth.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.request.GetRequest;
import com.jallarix.rdth.R;
import com.jallarix.rdth.adapter.CalendarListAdapter;
import com.jallarix.rdth.constant.Api;
import com.jallarix.rdth.entity.CalendarList;

import java.util.ArrayList;

import tech.com.commoncore.base.BaseFragment;

public class CalendarFragment extends BaseFragment {
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    private CalendarListAdapter mAdapter;

    public static CalendarFragment newInstance() {
        Bundle bundle = new Bundle();
        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_calendar;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The adapter is set before the listener is registered, so any selection finds a list to
        // fill.
        mAdapter = new CalendarListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            // Out-of-range picks are ignored, so the headers and the list stay as they were.
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            // isClick is not checked, so selections made in code load data just as taps do.
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                tvYear.setText(calendar.getYear() + "");
                // For month 3, day 5 and getWeek 3, the header reads '3月5日 星期三'.
                tvDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日 " + getWeekDay(calendar));
                // Nothing cancels an earlier request, so quick switching between days can start
                // several loads at once.
                loadData(calendar.getYear(), calendar.getMonth(), calendar.getDay());
            }
        });
    }

    public void loadData(int year, int month, int day) {
        // monthday pads month and day to two digits each, so 3 and 5 give '0305'. Locale.US keeps
        // ASCII digits whatever the device locale.
        GetRequest request = ViseHttp.GET(Api.CJRL)
                .baseUrl(Api.BASE_URL)
                .addParam("year", year + "")
                .addParam("monthday", String.format(java.util.Locale.US, "%02d%02d", month, day));
        request.request(new ACallback<CalendarList>() {
            @Override
            public void onSuccess(CalendarList data) {
                // Status 0 means the day has no entries; any other status shows data.data as
                // returned.
                if (data.status == 0) {
                    mAdapter.replaceData(new ArrayList<>());
                } else {
                    mAdapter.replaceData(data.data);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                mAdapter.replaceData(new ArrayList<>());
            }
        });
    }

    /**
     * Maps getWeek values 0 to 6 onto Sunday through Saturday. Any other value yields an empty
     * string, which leaves only a trailing space in the header.
     */
    private String getWeekDay(Calendar calendar) {
        int count = calendar.getWeek();
        switch (count) {
            case 0:
                return "星期日";
            case 1:
                return "星期一";
            case 2:
                return "星期二";
            case 3:
                return "星期三";
            case 4:
                return "星期四";
            case 5:
                return "星期五";
            case 6:
                return "星期六";
            default:
                return "";
        }
    }
}
