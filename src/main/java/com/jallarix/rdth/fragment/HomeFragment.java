/*
 * Builds the home screen: a title bar with a search entry and a message icon, three short lists
 * filled by separate HTTP requests, a notice line filled by a cloud query, and a set of shortcut
 * views. initView gives each list its layout manager and adapter, then starts that list's request.
 * Each success callback replaces the adapter's data with a short prefix of the reply. A scroll
 * listener reads topHeight, which initView computes, and tints the title bar as the page scrolls.
 * The seven shortcut views all go through onClick, which picks an IntentUtils call by view id.
 */
package com.jallarix.rdth.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.title.TitleBarView;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.gyf.barlibrary.ImmersionBar;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.jallarix.rdth.R;
import com.jallarix.rdth.adapter.MarketForeignAdapter;
import com.jallarix.rdth.adapter.NewsAdapter;
import com.jallarix.rdth.adapter.RealTimeAdapter;
import com.jallarix.rdth.entity.BaseTRespCode;
import com.jallarix.rdth.entity.MarketInfo;
import com.jallarix.rdth.entity.RealTimeInfo;
import com.jallarix.rdth.utils.IntentUtils;
import com.jallarix.rdth.view.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

import tech.com.commoncore.base.BaseTitleFragment;

/**
 * Implements View.OnClickListener so that HomeFragment_ViewBinding can forward clicks from the
 * bound shortcut views to onClick.
 */
public class HomeFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * These fields are assigned from the content layout by HomeFragment_ViewBinding and set back
     * to null by its unbind.
     */
    @BindView(R.id.rv_foreign)
    RecyclerView rv_foreign;
    @BindView(R.id.rv_real_time)
    RecyclerView rv_real_time;
    @BindView(R.id.rv_hot_news)
    RecyclerView rv_hot_news;

    @BindView(R.id.ll_more_foreign)
    LinearLayout llMoreForeign;
    @BindView(R.id.ll_real_time)
    LinearLayout llRealTime;
    @BindView(R.id.ll_hot_news)
    LinearLayout llHotNews;
    @BindView(R.id.nestScroll)
    CustomScrollView mNestScroll;
    @BindView(R.id.tv_new_school)
    TextView tvNewSchool;
    @BindView(R.id.tv_risk_warning)
    TextView tvRiskWarning;
    @BindView(R.id.tv_calendar)
    TextView tvCalendar;
    @BindView(R.id.tv_online)
    TextView tvOnline;


    /**
     * The request callbacks write into these adapters, so initView creates each one before it
     * starts the request that fills it.
     */
    RealTimeAdapter mRealTimeAdapter;
    MarketForeignAdapter mMarketForeignAdapter;
    NewsAdapter mNewsAdapter;
    @BindView(R.id.tv_notice)
    TextView tv_notice;


    /**
     * The argument bundle is empty, and this fragment reads no arguments.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // Inflated with no parent so that it can be handed to the title bar as its center view.
        View searchView = View.inflate(mContext, R.layout.search_layout, null);
        TitleBarView.ViewAction viewAction = titleBar.new ViewAction(searchView);

        //addCenterAction(viewAction)这个方法是修改标题部分的，添加一个自定义的view，这里我们实现了找到对应的xml布局实现效果
        titleBar.addCenterAction(viewAction);
        //设置头的背景色
        titleBar.setBgColor(Color.TRANSPARENT).setLeftText("首页   ").setRightTextDrawable(R.mipmap.xiaoxi_icon).setDividerVisible(false).setLeftTextDrawable(null);
        // The bar starts fully transparent, and the scroll listener in initView raises
        // its alpha as the page scrolls.
        titleBar.setTitleMainTextColor(getResources().getColor(R.color.colorTitleText));
        titleBar.setLeftTextColor(getResources().getColor(R.color.colorTitleText));
        // The right text carries the icon set above, so tapping it calls
        // IntentUtils.goMessageActivity.
        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.goMessageActivity(mContext);
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.goSeachActivity(mContext);

            }
        });
    }


    @Override
    public int getContentLayout() {
        return R.layout.fragment_home;
    }

    /**
     * The scroll distance over which the title bar goes from clear to opaque: the title bar's
     * layout height minus the status bar height.
     */
    private int topHeight;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Three columns per row, which matches the three items that getForeign keeps.
        rv_foreign.setLayoutManager(new GridLayoutManager(mContext, 3));
        mMarketForeignAdapter = new MarketForeignAdapter();
        getForeign();
        rv_foreign.setAdapter(mMarketForeignAdapter);

        rv_real_time.setLayoutManager(new LinearLayoutManager(mContext));
        mRealTimeAdapter = new RealTimeAdapter();
        getRealTime();
        rv_real_time.setAdapter(mRealTimeAdapter);

        rv_hot_news.setLayoutManager(new LinearLayoutManager(mContext));
        mNewsAdapter = new NewsAdapter();
        getNews();
        rv_hot_news.setAdapter(mNewsAdapter);
        // Example: a title bar 100 px high with a 24 px status bar gives topHeight 76, so the bar
        // is fully opaque after 76 px of scroll.
        topHeight = mTitleBar.getLayoutParams().height - ImmersionBar.getStatusBarHeight(getActivity());
        mNestScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // scale and alpha live in the listener and keep their values between calls. alpha
            // holds the last opacity applied, which lets the else branch skip repeated updates.
            float scale = 0;
            int alpha = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= topHeight) {//设置标题的背景颜色
                    // Linear fade: with topHeight 76 and scrollY 38, scale is 0.5 and alpha is
                    // 127, so the bar is half opaque in colour (84, 121, 247).
                    scale = (float) scrollY / topHeight;
                    alpha = (int) (scale * 255);
                    mTitleBar.setBgColor(Color.argb(alpha, 84, 121, 247));
                } else {
                    // Beyond topHeight the bar is made opaque once. Later scrolls leave it alone
                    // until scrolling back inside the range lowers alpha again.
                    if (alpha < 255) {
                        alpha = 255;
                        mTitleBar.setBgColor(Color.argb(alpha, 84, 121, 247));
                    }
                }
            }
        });
        //获取公告
        AVQuery<AVObject> query = new AVQuery<>("Notice");
        // Asks for up to ten notices, newest first by creation time. Only the first one, the
        // newest, is displayed.
        query.setLimit(10);
        query.setSkip(0);
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // On error, or with no notice yet, the notice text is left as it was.
                if (e == null && list.size() > 0) {
                    // Shows the content field of the newest notice.
                    tv_notice.setText(list.get(0).getString("content"));
                }
            }
        });


    }

    /**
     * Requests the article list with cid 2 for the hot news list.
     */
    private void getNews() {
        ViseHttp.GET("yapi/article/alist?")
                .addParam("cid", "2")
                .addParam("limit", "20")
                .request(new ACallback<BaseTRespCode<ArrayList<RealTimeInfo>>>() {

                    // With a reply of two articles, Math.min(3, 2) is 2, so both are shown. The
                    // end index never runs past the reply.
                    @Override
                    public void onSuccess(BaseTRespCode<ArrayList<RealTimeInfo>> response) {
                        // Twenty articles are requested but only the first three are shown.
                        mNewsAdapter.setNewData(response.data.subList(0, Math.min(3, response.data.size())));
                    }

                    // A failed request is ignored, and the list keeps whatever data it held.
                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });
    }

    /**
     * Uses the same endpoint as getNews but with cid 1, and fills the real-time list.
     */
    private void getRealTime() {
        ViseHttp.GET("yapi/article/alist?")
                .addParam("cid", "1")
                .addParam("limit", "10")
                .request(new ACallback<BaseTRespCode<ArrayList<RealTimeInfo>>>() {

                    // A reply of one item gives subList(0, 1), which shows that single item.
                    @Override
                    public void onSuccess(BaseTRespCode<ArrayList<RealTimeInfo>> response) {
                        // Ten items are requested and at most two are shown.
                        mRealTimeAdapter.setNewData(response.data.subList(0, Math.min(2, response.data.size())));
                    }

                    // Failures are ignored, as in getNews.
                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });
    }


    /**
     * Requests the futures list with no parameters.
     */
    private void getForeign() {
        ViseHttp.GET("yapi/Foreign/futures_list?")
                .request(new ACallback<BaseTRespCode<ArrayList<MarketInfo>>>() {

                    // An empty reply gives subList(0, 0), so the grid is cleared, not left with an
                    // error.
                    @Override
                    public void onSuccess(BaseTRespCode<ArrayList<MarketInfo>> response) {
                        // Only the first three futures are shown, one grid row.
                        mMarketForeignAdapter.setNewData(response.data.subList(0, Math.min(3, response.data.size())));
                    }

                    // Failures leave the grid unchanged.
                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Bound to the seven ids listed here. The switch chooses the destination by view id, and any
     * other id does nothing.
     */
    @OnClick({R.id.ll_more_foreign, R.id.ll_real_time, R.id.ll_hot_news, R.id.tv_new_school, R.id.tv_risk_warning, R.id.tv_calendar, R.id.tv_online})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_more_foreign:
                IntentUtils.goMoreMarket(mContext);

                break;
            case R.id.ll_real_time:
                IntentUtils.goRealTimeActivity(mContext);

                break;
            case R.id.ll_hot_news:
                IntentUtils.goNewsActivity(mContext);
                break;

            case R.id.tv_new_school:
                IntentUtils.goSchoolActivity(mContext);
                break;
            case R.id.tv_risk_warning:
                IntentUtils.goRiskWarningActivity(mContext);
                break;
            case R.id.tv_calendar:
                IntentUtils.goCalendarActivity(mContext);
                break;
            case R.id.tv_online:
                IntentUtils.goOnline(mContext);
                break;
        }
    }
}
