/*
 * Hosts the four main tabs in a pager that cannot be swiped, so the bottom TabLayout is the only
 * way to change page. It handles the back key as a two-press exit: the timing lives in two fields,
 * and the QuitAppControl registered with FastManager shows the prompt and performs the exit.
 */
package com.jallarix.rdth;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.jallarix.rdth.adapter.ViewPagerAdapter;
import com.jallarix.rdth.fragment.HomeFragment;
import com.jallarix.rdth.fragment.InformationFragment;
import com.jallarix.rdth.fragment.MarketFragment;
import com.jallarix.rdth.fragment.MineFragment;
import com.jallarix.rdth.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;

import tech.com.commoncore.app.FastManager;
import tech.com.commoncore.base.BaseActivity;
import tech.com.commoncore.interf.QuitAppControl;

/**
 * 主页面:首页 / 行情 / 资讯 / 我的 四个 Tab,页面不能滑动,只能点底部 Tab 切换;
 * 返回键按一次提示,间隔内再按一次退出。
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.vp_main)
    NoScrollViewPager vpMain;
    @BindView(R.id.tab_main)
    TabLayout tabMain;

    /**
     * The order must match the order fragments are added in initView, because the adapter pairs
     * titles and pages by index.
     */
    private final String[] TABS = {"首页", "行情", "资讯", "我的"};
    private ViewPagerAdapter mAdapter;
    /**
     * 上次按返回键的时间
     */
    private long mLastBackTime;
    /**
     * 两次返回键的有效间隔,由 QuitAppControl.quipApp 返回
     */
    private long mQuitDelay;

    @Override
    public int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(HomeFragment.newInstance());
        list.add(MarketFragment.newInstance());
        list.add(InformationFragment.newInstance());
        list.add(MineFragment.newInstance());

        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), list, Arrays.asList(TABS));
        vpMain.setAdapter(mAdapter);
        // 四个页面都保留,切换 Tab 时不重建
        vpMain.setOffscreenPageLimit(TABS.length - 1);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must run after
        // the adapter is set.
        tabMain.setupWithViewPager(vpMain);
        vpMain.setCurrentItem(0);
    }

    @Override
    public void onBackPressed() {
        QuitAppControl quitAppControl = FastManager.getInstance().getQuitAppControl();
        // Without a registered control, the back key behaves as usual for an activity.
        if (quitAppControl == null) {
            super.onBackPressed();
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Example with a returned delay of 2000 ms: a press at 10000 prompts, and a press at 11500
        // is within 2000 ms and exits. A press at 12500 instead counts as a new first press and
        // prompts again.
        if (mLastBackTime == 0 || now - mLastBackTime > mQuitDelay) {
            // 第一次:提示再按一次退出
            mQuitDelay = quitAppControl.quipApp(true, this);
            mLastBackTime = now;
        } else {
            // 间隔内第二次:退出
            mLastBackTime = 0;
            quitAppControl.quipApp(false, this);
        }
    }
}
