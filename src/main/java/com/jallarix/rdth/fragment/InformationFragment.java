/*
 * Shows three child fragments in a ViewPager, switched by a segmented tab control placed in the
 * title bar. setTitleBar inflates the tab layout and stores mTabLayout. initView then uses that
 * field to set the tab labels and the pager adapter, so setTitleBar must run first. initListener
 * keeps the tab and the page on the same index in both directions.
 */
package com.jallarix.rdth.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.aries.ui.view.title.TitleBarView;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jallarix.rdth.R;
import com.jallarix.rdth.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import tech.com.commoncore.base.BaseTitleFragment;

public class InformationFragment extends BaseTitleFragment {

    private ViewPager mViewPager;
    /**
     * The tab labels. Their order must match the order of the fragments added in initView, index
     * for index.
     */
    private final String[] TABS = {"新闻","实时","日历"};
    private ViewPagerAdapter mAdapter;
    private SegmentTabLayout  mTabLayout;

    public static InformationFragment newInstance() {
        Bundle args = new Bundle();
        InformationFragment fragment = new InformationFragment();
       fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_information;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

        View tabView = View.inflate(mContext, R.layout.layout_market_tab,null);
        mTabLayout = tabView.findViewById(R.id.tabLayout);
        TitleBarView.ViewAction viewAction = titleBar.new ViewAction(tabView);
        titleBar.addCenterAction(viewAction);
        titleBar.setStatusBarLightMode(false).setLeftTextDrawable(null);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mViewPager = mContentView.findViewById(R.id.vp_contentFastLib);
        ArrayList<Fragment> list=new ArrayList<>();
        list.add(NewsFragment.newInstance());
        list.add(RealTimeFragment.newInstance());
        list.add(CalendarFragment.newInstance());
        mTabLayout.setTabData(TABS);

        // The adapter receives the same labels as the tabs, so the page titles match the tabs.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager(), list,Arrays.asList(TABS));
        mViewPager.setAdapter(mAdapter);
        // A limit of 3 keeps every one of the three pages alive once it has been created.
        mViewPager.setOffscreenPageLimit(3);
        initListener();
        mViewPager.setCurrentItem(0);

    }

    private void initListener() {

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager to the same index.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates the selected tab, which closes the loop with onTabSelect.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
