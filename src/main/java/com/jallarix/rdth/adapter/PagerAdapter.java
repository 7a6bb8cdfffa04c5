/*
 * Serves a fixed list of fragments to a ViewPager by position, without page titles.
 */
package com.jallarix.rdth.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 引导页等无标题的 Fragment 翻页适配器
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragments;

    public PagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // The caller's list is kept as passed; the adapter does not copy it.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages instead of throwing.
        return mFragments == null ? 0 : mFragments.size();
    }
}
