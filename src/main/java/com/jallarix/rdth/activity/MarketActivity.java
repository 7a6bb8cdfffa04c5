/*
 * Shows a market screen with three three-column grids of quotes: international futures, precious
 * metals, and crude and refined oil. For each grid, initView builds the layout manager and the
 * adapter, fires that grid's GET request to the same futures_list endpoint, and then attaches the
 * adapter. Each success callback hands the response's data list to its own adapter. The metal and
 * oil requests send a symbol list read from a string array resource plus a type. The foreign
 * request sends no parameters.
 */
package com.jallarix.rdth.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.aries.ui.view.title.TitleBarView;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.request.GetRequest;
import com.jallarix.rdth.R;
import com.jallarix.rdth.adapter.MarketForeignAdapter;
import com.jallarix.rdth.adapter.MarketMetalAdapter;
import com.jallarix.rdth.adapter.MarketOilAdapter;
import com.jallarix.rdth.entity.BaseTRespCode;
import com.jallarix.rdth.entity.MarketInfo;
import com.jallarix.rdth.utils.ListToStringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tech.com.commoncore.base.BaseTitleActivity;

public class MarketActivity extends BaseTitleActivity {

    @BindView(R.id.rv_foreign)
    RecyclerView rv_foreign;
    @BindView(R.id.rv_noble_metal)
    RecyclerView rv_noble_metal;
    @BindView(R.id.rv_oil)
    RecyclerView rv_oil;
    MarketForeignAdapter mMarketForeignAdapter;
    MarketMetalAdapter mMarketMetalAdapter;
    MarketOilAdapter mMarketOilAdapter;

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("行情").setStatusBarLightMode(false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //国际期货
        rv_foreign.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The adapter field is assigned before the request starts, so the success callback has an
        // adapter to fill whether it answers before or after setAdapter.
        mMarketForeignAdapter = new MarketForeignAdapter();
        getForeign();
        rv_foreign.setAdapter(mMarketForeignAdapter);

        //贵金属
        rv_noble_metal.setLayoutManager(new GridLayoutManager(mContext, 3));
        mMarketMetalAdapter = new MarketMetalAdapter();
        getMetal();
        rv_noble_metal.setAdapter(mMarketMetalAdapter);

        //原油及成品油大宗品
        rv_oil.setLayoutManager(new GridLayoutManager(mContext, 3));
        mMarketOilAdapter = new MarketOilAdapter();
        getOil();
        rv_oil.setAdapter(mMarketOilAdapter);
    }

    private void getMetal() {
        // The resource array is joined into one string by ListToStringUtil and sent as the symbol
        // parameter. The type value "2" is the only other difference from getOil, which sends "5".
        List<String> result = Arrays.asList(mContext.getResources().getStringArray(R.array.MarketParam));
        GetRequest getRequest = ViseHttp.GET("yapi/Foreign/futures_list?")
                .addParam("symbol", ListToStringUtil.listToString(result))
                .addParam("type", "2");
        getRequest.request(new ACallback<BaseTRespCode<ArrayList<MarketInfo>>>() {
            @Override
            public void onSuccess(BaseTRespCode<ArrayList<MarketInfo>> data) {
                // The response's data list goes straight to the adapter; nothing here checks or
                // filters it.
                mMarketMetalAdapter.setNewData(data.data);
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    private void getOil() {
        List<String> result = Arrays.asList(mContext.getResources().getStringArray(R.array.OilParam));
        GetRequest getRequest = ViseHttp.GET("yapi/Foreign/futures_list?")
                .addParam("symbol", ListToStringUtil.listToString(result))
                .addParam("type", "5");
        getRequest.request(new ACallback<BaseTRespCode<ArrayList<MarketInfo>>>() {
            @Override
            public void onSuccess(BaseTRespCode<ArrayList<MarketInfo>> data) {
                mMarketOilAdapter.setNewData(data.data);
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    private void getForeign() {
        ViseHttp.GET("yapi/Foreign/futures_list?")
                .request(new ACallback<BaseTRespCode<ArrayList<MarketInfo>>>() {
                    @Override
                    public void onSuccess(BaseTRespCode<ArrayList<MarketInfo>> data) {
                        // This callback fills only the foreign grid; the three requests are
                        // independent and may answer in any order.
                        mMarketForeignAdapter.setNewData(data.data);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
    }

    @Override
    public int getContentLayout() {
        // This layout must contain rv_foreign, rv_noble_metal and rv_oil, which the binding looks
        // up by id.
        return R.layout.activity_market;
    }
}
