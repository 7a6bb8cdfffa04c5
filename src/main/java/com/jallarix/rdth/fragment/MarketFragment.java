/*
 * Shows two child fragments in a ViewPager, switched by a segmented tab control placed in the
 * title bar. setTitleBar inflates the tab layout and stores mTabLayout. initView then uses it to
 * set the two tab labels and the pager adapter, so setTitleBar must run first. initListener keeps
 * the tab and the page in step, whichever one the user moves.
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

/**
 * 行情页面
 */
public class MarketFragment extends BaseTitleFragment {

    private ViewPager mViewPager;
    /**
     * Two labels, in the same order as the fragments added in initView.
     */
    private final String[] TABS = {"行情","自选"};
    private ViewPagerAdapter mAdapter;
    private SegmentTabLayout  mTabLayout;

    public static MarketFragment newInstance() {
        Bundle args = new Bundle();
        MarketFragment fragment = new MarketFragment();
       fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_market;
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
        // Index 0 pairs with the first label and index 1 with the second.
        list.add(MarketToMarketFragment.newInstance());
        list.add(OptionalFragment.newInstance());
        mTabLayout.setTabData(TABS);

        mAdapter = new ViewPagerAdapter(getChildFragmentManager(), list,Arrays.asList(TABS));
        mViewPager.setAdapter(mAdapter);
        // A limit of 2 covers both pages, so neither is destroyed when swiping between them.
        mViewPager.setOffscreenPageLimit(2);
        initListener();
        // Starts on the first page, which matches the tab selected by default.
        mViewPager.setCurrentItem(0);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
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
                // A swipe updates the selected tab, so the tab and the page never drift apart.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
