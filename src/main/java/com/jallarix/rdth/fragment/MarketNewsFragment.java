/*
 * Shows a list of articles inside a refresh-and-load base fragment, taking one slice of a single
 * shared reply according to its title argument. The base fragment asks for pages through loadData.
 * Page 0 fetches the article list, and the result goes to FastManager's request control together
 * with getIHttpRequestControl(). Any later page reports an empty success at once. newInstance
 * stores the title, and initView reads it before getDatas compares it.
 */
package com.jallarix.rdth.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.jallarix.rdth.R;
import com.jallarix.rdth.adapter.MarketNewsAdapter;
import com.jallarix.rdth.entity.BaseTRespCode;
import com.jallarix.rdth.entity.NewsScanInfo;

import java.util.ArrayList;

import tech.com.commoncore.app.FastManager;
import tech.com.commoncore.base.BaseTitleRefreshLoadFragment;

public class MarketNewsFragment extends BaseTitleRefreshLoadFragment<NewsScanInfo> {


    @BindView(R.id.rv_contentFastLib)
    RecyclerView rv_contentFastLib;
    /**
     * Replaced in initView by the value that newInstance stores under the key "title".
     */
    String title="";

    public static MarketNewsFragment newInstance(String title) {
        Bundle args = new Bundle();
        MarketNewsFragment fragment = new MarketNewsFragment();
        args.putString("title",title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_market_news;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title=getArguments().getString("title");
    }

    /**
     * The base fragment takes its adapter from here.
     */
    @Override
    public BaseQuickAdapter<NewsScanInfo, BaseViewHolder> getAdapter() {
        return new MarketNewsAdapter();
    }

    @Override
    public void loadData(int page) {
        getDatas(page);
    }
    /**
     * Only page 0 makes a request. Any other page reports success with an empty list, so loading
     * more adds nothing.
     */
    private void getDatas(final int page) {

        if (page == 0) {
            ViseHttp.GET("yapi/article/alist/cid/1/limit")
                    .request(new ACallback<BaseTRespCode<ArrayList<NewsScanInfo>>>() {

                        // Example with 10 items: "资料" gets subList(1, 6). Any other title gets
                        // subList(7, 10), which is three items. With only 4 items, the second
                        // branch gives subList(4, 4), which is empty.
                        @Override
                        public void onSuccess(BaseTRespCode<ArrayList<NewsScanInfo>> response) {
                            // For "资料", indexes 1 to 5 are shown, five items. Any other title
                            // gets indexes 7 to 12, six items. A shorter reply shows what it holds
                            // of that range.
                            int size = response.data.size();
                            if (title.equals("资料")){
                                FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), response.data.subList(Math.min(1, size), Math.min(6, size)), null);
                            } else {
                                FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), response.data.subList(Math.min(7, size), Math.min(13, size)), null);
                            }

                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            // The error message is wrapped in a Throwable and passed to the same
                            // request control as a success would be.
                            FastManager.getInstance().getHttpRequestControl().httpRequestError(getIHttpRequestControl(), new Throwable(errMsg));

                        }
                    });
        } else {
            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), new ArrayList<NewsScanInfo>(), null);
        }
    }
}
