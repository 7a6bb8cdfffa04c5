/*
 * Shows one futures contract: a chart page in a WebView, a two-tab pager of news fragments, and a
 * title-bar star that adds the contract to, or removes it from, the current user's cloud
 * "Optional" table. initView reads the intent extras, getWebView sets the star's handler and loads
 * the chart, and getDatas then checks whether the contract is already saved. The optional flag is
 * shared by getDatas, the click handler and setOptional. It decides whether a tap saves or
 * deletes. It is changed before the server answers and put back if the call fails.
 */
package com.jallarix.rdth.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.aries.ui.view.title.TitleBarView;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.DeleteCallback;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.jallarix.rdth.R;
import com.jallarix.rdth.fragment.MarketNewsFragment;
import com.jallarix.rdth.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import tech.com.commoncore.base.BaseTitleActivity;
import tech.com.commoncore.utils.ToastUtil;

public class MarketDetailsActivity extends BaseTitleActivity {
    private MyPagerAdapter mAdapter;
    private WebView mWebview;
    @BindView(R.id.tl_4)
    TabLayout tabLayout;
    private TitleBarView titleBar;
    /**
     * One MarketNewsFragment is created per title, and getPageTitle indexes this array by
     * position, so it must stay as long as mFragments.
     */
    private final String[] mTitles = {"资料", "新闻"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @BindView(R.id.vp)
    NoScrollViewPager vp;
    /**
     * 国内参数code(当marketType=0时),外盘参数type（当marketType=1时）
     */
    String code = "";
    /**
     * 标题栏显示的名称
     */
    String name = "";
    /**
     * 是否是国内期货==0：国内 == 1：国外
     */
    String marketType = "";
    /**
     * 外盘品种代码(当marketType=1时)
     */
    String symbol = "";
    /**
     * 当前数据库里是否存有该对象
     */
    Boolean optional = false;
    /**
     * 是否收藏点击
     */
    Boolean isOptional = false;

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // Kept because getWebView, getDatas and the save and delete callbacks change the title
        // text and star icon later.
        this.titleBar = titleBar;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView(Bundle savedInstanceState) {
        for (String s : mTitles) {
            mFragments.add(MarketNewsFragment.newInstance(s));
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(vp);
        // With only two pages, a limit of two keeps both tab fragments alive instead of recreating
        // them on each swipe.
        vp.setOffscreenPageLimit(2);
        vp.setCurrentItem(0);

        // These extras must be read before getWebView, which builds the URL and the click handler
        // from them. A missing "str" extra leaves marketType null, and marketType.equals then
        // throws.
        code = (String) getIntent().getSerializableExtra("code");
        name = (String) getIntent().getSerializableExtra("name");
        marketType = (String) getIntent().getSerializableExtra("str");
        symbol = (String) getIntent().getSerializableExtra("symbol");

        isOptional = getIntent().getBooleanExtra("isOptional", true);
        getWebView();
        // Only page 0 is read, which is the ten newest matching rows.
        getDatas(0);
    }

    /**
     * Reads one page of the current user's Optional rows of this contract, 10 per page and newest
     * first. A row whose code matches this contract's code or symbol turns the icon filled and sets
     * optional.
     */
    private void getDatas(int page) {
        AVQuery<AVObject> query = new AVQuery<>("Optional");
        query.include("user");
        query.whereEqualTo("user", AVUser.getCurrentUser());
        // marketType "0" stores code and any other value stores symbol, as in setOptional.
        query.whereEqualTo("code", marketType.equals("0") ? code : symbol);
        // Page 0 skips nothing and reads rows 1–10; page 2 would skip 20 and read rows 21–30.
        query.setLimit(10);
        //如果这样写，第一页就只有10条数据了
        query.setSkip(10 * page);//忽略的条数,比如一个数据库我有100条数据，
        // 我想从第5条开始，那么我的skip的值就是4，
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> avObjects, AVException avException) {
                // On an error or an empty result nothing changes: the icon stays empty and
                // optional keeps its current value.
                if (avException == null) {
                    if (avObjects.size() > 0) {
                        for (int i = 0; i < avObjects.size(); i++) {
                            AVObject object = avObjects.get(i);
                            // MarketDetailsActivity.this.code names the activity field, because
                            // the local code holds the row's value.
                            String code = object.getString("code");
                            // Both checks run for each row, and an empty code or symbol skips its
                            // own check.
                            if (!TextUtils.isEmpty(MarketDetailsActivity.this.code)) {
                                //国内
                                if (MarketDetailsActivity.this.code.equals(code)) {
                                    titleBar.setTitleMainText(name).setRightTextDrawable(R.mipmap.zixuan_icon_wx_r);
                                    //如果存在改条数据了，就将收藏状态变为true
                                    optional = true;
                                }
                            }
                            if (!TextUtils.isEmpty(symbol)) {
                                //外盘
                                if (symbol.equals(code)) {
                                    titleBar.setTitleMainText(name).setRightTextDrawable(R.mipmap.zixuan_icon_wx_r);
                                    optional = true;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void getWebView() {
        // The title starts with the empty star icon; getDatas or a successful save turns it filled
        // later.
        titleBar.setTitleMainText(name).
                setRightTextDrawable(R.mipmap.zixuan_icon_wx).setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // optional turns true only when getDatas finds the row, a save succeeds or a
                // delete fails, so a tap before any of these answers takes the save branch.
                if (!optional) {
                    setOptional();
                } else {
                    AVQuery<AVObject> query = new AVQuery<>("Optional");
                    query.whereEqualTo("user", AVUser.getCurrentUser());
                    // marketType "0" stores code and any other value stores symbol. This must match
                    // setOptional, or the delete finds nothing.
                    if (marketType.equals("0")) {
                        //国内期货
                        query.whereEqualTo("code", code);
                    } else {
                        //外国期货
                        query.whereEqualTo("code", symbol);
                    }
                    // Every row of this user with this code is deleted, so duplicates left by
                    // repeated saves are all removed together.
                    query.deleteAllInBackground(new DeleteCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
                                ToastUtil.show("取消收藏");
                                titleBar.setTitleMainText(name).
                                        setRightTextDrawable(R.mipmap.zixuan_icon_wx);
                            } else {
                                ToastUtil.show("取消收藏失败");
                                optional = true;
                            }
                        }
                    });
                    // Reset at once, before the delete answers, so the next tap goes to
                    // setOptional; a failed delete sets it back.
                    optional = false;
                }
            }
        });
        // The WebView is looked up here rather than bound, so R.id.webview must exist in
        // activity_market_details.
        mWebview = findViewById(R.id.webview);
        //声明WebSettings子类
        WebSettings webSettings = mWebview.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);

        //缩放操作
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。
        webSettings.setDisplayZoomControls(true); //显示原生的缩放控件

        //其他细节操作
        webSettings.setAllowFileAccess(true); //设置可以访问文件

        mWebview.setWebViewClient(new MyWebViewClient());
        String url = "";
        // marketType "0" builds a param= URL and any other value a symbol= URL. Both append code.
        if (marketType.equals("0")) {
            //国内期货
            url = "http://stock.charts.example/home/charts?param=" + code;
            Log.e("trace--", "CN--  " + url);
        } else {
            //外国期货
            url = "http://stock.charts.example/home/charts?symbol=" + code;
            Log.e("trace--", "F--  " + url);
        }
        // The client is set before loading starts, so links followed inside the chart page are
        // handled by MyWebViewClient.
        mWebview.loadUrl(url);
    }

    private void setOptional() {
        // Each call creates a new row without looking for an existing one; only the optional flag,
        // which sends later taps to the delete branch, keeps repeats apart.
        AVObject row = new AVObject("Optional");
        row.put("user", AVUser.getCurrentUser());
        if (marketType.equals("0")) {
            //国内期货
            row.put("code", code);
        } else {
            //外国期货
            row.put("code", symbol);
        }
        // is_optional is written on every save, but the queries here filter only by user and code.
        row.put("is_optional", true);
        row.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    ToastUtil.show("收藏成功");
                    optional = true;
                } else {
                    ToastUtil.show("收藏失败");
                    // On failure the flag and the empty icon are restored, undoing the early icon
                    // change made below.
                    optional = false;
                    titleBar.setTitleMainText(name).setRightTextDrawable(R.mipmap.zixuan_icon_wx);
                }
            }
        });
        // The icon turns filled at once, before the save answers; a failed save clears it again.
        titleBar.setTitleMainText(name).setRightTextDrawable(R.mipmap.zixuan_icon_wx_r);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_market_details;
    }

    /**
     * Loading the URL in the same view and returning true keeps followed links inside this
     * WebView.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Serves the prebuilt fragments in mFragments by position; getItem returns the same instance
     * each time instead of creating one.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
