/*
 * Titled screen that shows a CalendarFragment in its fl_calendar container; the title bar's left
 * text acts as back.
 */
package com.jallarix.rdth.activity;

import android.os.Bundle;
import android.view.View;

import com.aries.ui.view.title.TitleBarView;
import com.jallarix.rdth.R;
import com.jallarix.rdth.fragment.CalendarFragment;

import tech.com.commoncore.base.BaseTitleActivity;

/**
 * 财经日历页面,内容为 CalendarFragment
 */
public class CalendarActivity extends BaseTitleActivity {

    @Override
    public int getContentLayout() {
        return R.layout.activity_calendar;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("财经日历")
                .setOnLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                })
                .setStatusBarLightMode(false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the earlier one, and another replace would throw that one away and build a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_calendar, CalendarFragment.newInstance())
                    .commit();
        }
    }
}
