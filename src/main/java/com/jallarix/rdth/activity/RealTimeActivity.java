/*
 * Lists real-time news articles through the refresh-and-load base activity, which calls loadData
 * with a page number. Both results and errors are handed to FastManager's HTTP request control for
 * this screen.
 */
package com.jallarix.rdth.activity;

import android.os.Bundle;

import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.jallarix.rdth.R;
import com.jallarix.rdth.adapter.RealTimeAdapter;
import com.jallarix.rdth.entity.BaseTRespCode;
import com.jallarix.rdth.entity.RealTimeInfo;

import java.util.ArrayList;

import tech.com.commoncore.app.FastManager;
import tech.com.commoncore.base.BaseRefreshLoadActivity;

public class RealTimeActivity extends BaseRefreshLoadActivity<RealTimeInfo> {
    @Override
    public BaseQuickAdapter<RealTimeInfo, BaseViewHolder> getAdapter() {
        return new RealTimeAdapter();
    }

    @Override
    public void loadData(int page) {
        // Only page 0 hits the network: one request for up to 10 articles with cid 1 and no page
        // parameter.
        if (page == 0) {
            ViseHttp.GET("yapi/article/alist?")
                .addParam("cid", "1")
                .addParam("limit", "10")
                .request(new ACallback<BaseTRespCode<ArrayList<RealTimeInfo>>>() {
                    @Override
                    public void onSuccess(BaseTRespCode<ArrayList<RealTimeInfo>> data) {
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), data.data, null);
                    }



                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // The server's message is wrapped in a Throwable so the shared error
                        // handler can report it.
                        FastManager.getInstance().getHttpRequestControl().httpRequestError(getIHttpRequestControl(), new Throwable(errMsg));
                    }
                });

        } else {
            // Every later page is reported as a successful empty result, so load-more requests get
            // nothing to append.
            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), new ArrayList<RealTimeInfo>(), null);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("实时资讯").setStatusBarLightMode(false);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_real_time;
    }
}
