/*
 * Shows hot news articles from the article list endpoint, category 2, in a refresh-and-load list
 * built on NewsAdapter. Only page 0 makes a request. Any later page answers at once with an empty
 * list, so no rows are added after the first page. Results and errors go to FastManager's request
 * control, as in MessageActivity.
 */
package com.jallarix.rdth.activity;

import android.os.Bundle;

import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.jallarix.rdth.R;
import com.jallarix.rdth.adapter.NewsAdapter;
import com.jallarix.rdth.entity.BaseTRespCode;
import com.jallarix.rdth.entity.RealTimeInfo;

import java.util.ArrayList;

import tech.com.commoncore.app.FastManager;
import tech.com.commoncore.base.BaseRefreshLoadActivity;

public class NewsActivity extends BaseRefreshLoadActivity<RealTimeInfo> {

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("热点新闻").setStatusBarLightMode(false);
    }

    @Override
    public BaseQuickAdapter<RealTimeInfo, BaseViewHolder> getAdapter() {
        return new NewsAdapter();
    }

    @Override
    public void loadData(int index) {
        if (index == 0) {
            // Twenty articles are requested but at most ten are shown. With 20 returned,
            // subList(0, 10) keeps the first ten; with 7 returned, Math.min gives 7 and all of
            // them stay.
            ViseHttp.GET("yapi/article/alist?")
                    .addParam("cid", "2")
                    .addParam("limit", "20")
                    .request(new ACallback<BaseTRespCode<ArrayList<RealTimeInfo>>>() {
                        @Override
                        public void onSuccess(BaseTRespCode<ArrayList<RealTimeInfo>> data) {
                            FastManager.getInstance().
                                    getHttpRequestControl().
                                    httpRequestSuccess(getIHttpRequestControl(),
                                            data.data.subList(0, Math.min(10, data.data.size())), null);
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            FastManager.getInstance().
                                    getHttpRequestControl().
                                    httpRequestError(getIHttpRequestControl(), new Throwable(errMsg));
                        }
                    });
        } else {
            // Pages after 0 report success with an empty list instead of making a request.
            FastManager.getInstance().
                    getHttpRequestControl().
                    httpRequestSuccess(getIHttpRequestControl(),
                            new ArrayList<RealTimeInfo>(), null);
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_news;
    }
}
