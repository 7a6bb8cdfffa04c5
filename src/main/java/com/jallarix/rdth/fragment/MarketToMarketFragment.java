/*
 * Shows three three-column grids of market quotes (foreign, precious metal and oil), each filled
 * from the same futures_list endpoint. initView creates each grid's adapter before it starts that
 * grid's request, so the success callback always has an adapter to fill with setNewData. The metal
 * and oil requests send a symbol list read from a string array resource plus a type code. The
 * foreign request sends neither. A failed request leaves its grid with whatever it already held.
 */
package com.jallarix.rdth.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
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

import tech.com.commoncore.base.BaseFragment;

public class MarketToMarketFragment extends BaseFragment {
    @BindView(R.id.rv_foreign)
    RecyclerView rv_foreign;
    @BindView(R.id.rv_oil)
    RecyclerView rv_oil;
    @BindView(R.id.rv_noble_metal)
    RecyclerView rv_noble_metal;

    /**
     * One adapter per grid. When its request succeeds, setNewData replaces the adapter's contents
     * as a whole.
     */
    MarketForeignAdapter mMarketForeignAdapter;
    MarketOilAdapter mMarketOilAdapter;
    MarketMetalAdapter mMarketMetalAdapter;
    public static MarketToMarketFragment newInstance() {
        Bundle args = new Bundle();
        MarketToMarketFragment fragment = new MarketToMarketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_market_to_market;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Each grid has three columns, so six quotes fill two rows.
        rv_foreign.setLayoutManager(new GridLayoutManager(mContext, 3));
        mMarketForeignAdapter = new MarketForeignAdapter();
        // The adapter is assigned on the line above because the request's callback writes into it.
        // The request goes out before setAdapter attaches that same adapter to the grid.
        getForeign();
        rv_foreign.setAdapter(mMarketForeignAdapter);

        rv_noble_metal.setLayoutManager(new GridLayoutManager(mContext, 3));
        mMarketMetalAdapter = new MarketMetalAdapter();
        getMetal();
        rv_noble_metal.setAdapter(mMarketMetalAdapter);

        rv_oil.setLayoutManager(new GridLayoutManager(mContext, 3));
        mMarketOilAdapter = new MarketOilAdapter();
        getOil();
        rv_oil.setAdapter(mMarketOilAdapter);
    }

    private void getMetal() {
        // The symbols come from the MarketParam array and are joined into one parameter by
        // ListToStringUtil. Type 2 selects this grid's set on the same endpoint that getOil
        // queries with type 5.
        List<String> symbols = Arrays.asList(mContext.getResources().getStringArray(R.array.MarketParam));
        ViseHttp.GET("yapi/Foreign/futures_list?")
                .addParam("symbol", ListToStringUtil.listToString(symbols))
                .addParam("type", "2")
                .request(new ACallback<BaseTRespCode<ArrayList<MarketInfo>>>() {
                    @Override
                    public void onSuccess(BaseTRespCode<ArrayList<MarketInfo>> data) {
                        mMarketMetalAdapter.setNewData(data.data);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });

    }


    private void getOil() {
        // Works like getMetal, except that the symbols come from OilParam and the type is 5.
        List<String> symbols = Arrays.asList(mContext.getResources().getStringArray(R.array.OilParam));
        ViseHttp.GET("yapi/Foreign/futures_list?")
                .addParam("symbol", ListToStringUtil.listToString(symbols))
                .addParam("type", "5")
                .request(new ACallback<BaseTRespCode<ArrayList<MarketInfo>>>() {
                    @Override
                    public void onSuccess(BaseTRespCode<ArrayList<MarketInfo>> data) {
                        mMarketOilAdapter.setNewData(data.data);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
    }

    /**
     * Unlike the other two requests, this one adds no symbol or type parameter, so the endpoint
     * gets no filter from this side.
     */
    private void getForeign() {
        ViseHttp.GET("yapi/Foreign/futures_list?")
                .request(new ACallback<BaseTRespCode<ArrayList<MarketInfo>>>() {
                    @Override
                    public void onSuccess(BaseTRespCode<ArrayList<MarketInfo>> data) {
                        mMarketForeignAdapter.setNewData(data.data);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
    }
}
