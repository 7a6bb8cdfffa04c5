/*
 * Shows a refreshable list of RealTimeInfo items inside the base title/refresh/load fragment,
 * which supplies the page number and the request control. Only page 0 fetches anything: one GET
 * whose result goes to the app-wide HTTP request control. Every later page reports an empty list
 * to the same control. The title bar and initView hooks are left empty.
 */
package com.jallarix.rdth.fragment;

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
import tech.com.commoncore.base.BaseTitleRefreshLoadFragment;

public class RealTimeFragment extends BaseTitleRefreshLoadFragment<RealTimeInfo> {

    /**
     * Builds the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static RealTimeFragment newInstance() {
        Bundle args = new Bundle();
        RealTimeFragment fragment = new RealTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {


    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_real_time;
    }


    @Override
    public BaseQuickAdapter<RealTimeInfo, BaseViewHolder> getAdapter() {
        return new RealTimeAdapter();
    }

    @Override
    public void initView(Bundle state) {
    }

    @Override
    public void loadData(final int page) {
        // Page 0 requests up to 10 articles of cid 1; any other page skips the network and reports
        // success with an empty list, so at most one batch of items is loaded.
        if (page == 0) {
            ViseHttp.GET("yapi/article/alist?")
                    .addParam("cid", "1")
                    .addParam("limit", "10")
                    .request(new ACallback<BaseTRespCode<ArrayList<RealTimeInfo>>>() {
                    @Override
                    public void onSuccess(BaseTRespCode<ArrayList<RealTimeInfo>> data) {
                        // The response's data list is handed on as the page result; no listener is
                        // passed.
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), data.data, null);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // errCode is dropped; only errMsg reaches the control, wrapped in a plain
                        // Throwable.
                        FastManager.getInstance().getHttpRequestControl().httpRequestError(getIHttpRequestControl(),new Throwable(errMsg));

                    }
                });
        } else {
            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), new ArrayList<RealTimeInfo>(), null);
        }
    }
}
