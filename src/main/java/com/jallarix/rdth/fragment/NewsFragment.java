/*
 * News list tab built on the shared refresh-and-load base class. It supplies a NewsAdapter and
 * answers loadData for each page. Page 0 fetches up to 20 articles of category 2 and passes the
 * result, or the error message, to the app's HTTP request control. Any other page is answered at
 * once with an empty list, so loading more brings nothing beyond that first batch.
 */
package com.jallarix.rdth.fragment;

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
import tech.com.commoncore.base.BaseTitleRefreshLoadFragment;

/**
 * 综合资讯
 */
public class NewsFragment extends BaseTitleRefreshLoadFragment<RealTimeInfo> {
    public static NewsFragment newInstance() {
        Bundle args = new Bundle();
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseQuickAdapter<RealTimeInfo, BaseViewHolder> getAdapter() {
        return new NewsAdapter();
    }

    @Override
    public void loadData(int page) {
        // The cid and limit values are fixed, so every page-0 load asks for the same category and
        // at most 20 items.
        if (page == 0) {
            ViseHttp.GET("yapi/article/alist?")
                    .addParam("cid", "2")
                    .addParam("limit", "20")
                    .request(new ACallback<BaseTRespCode<ArrayList<RealTimeInfo>>>() {
                        @Override
                        public void onSuccess(BaseTRespCode<ArrayList<RealTimeInfo>> data) {
                            FastManager.getInstance().getHttpRequestControl()
                                    .httpRequestSuccess(getIHttpRequestControl(), data.data, null);
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            // The error code is discarded. Only errMsg reaches the request
                            // control, wrapped in a new Throwable.
                            FastManager.getInstance().getHttpRequestControl()
                                    .httpRequestError(getIHttpRequestControl(), new Throwable(errMsg));

                        }
                    });
        } else {
            // No request is made here. An empty list is reported as a success for every page after
            // the first.
            FastManager.getInstance().getHttpRequestControl()
                    .httpRequestSuccess(getIHttpRequestControl(), new ArrayList<RealTimeInfo>(), null);
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_news;
    }

    /**
     * The title bar and view hooks are both left empty, so this class adds no title or view setup
     * of its own.
     */
    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
