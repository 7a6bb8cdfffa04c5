/*
 * Feeds a list of fragments to a ViewPager and supplies each page's title from a parallel list
 * matched by index.
 */
package com.jallarix.rdth.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 带标题的 Fragment 翻页适配器,标题与页面按位置一一对应
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions beyond the title list, or a null title list, give a null title. For example,
        // four pages with three titles leave page 3 untitled.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
