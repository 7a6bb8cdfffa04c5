/*
 * Favourites tab that lists the current user's saved market codes in three lists, with
 * pull-to-refresh. getForeign uses AVQuery to read the user's newest ten rows from the Optional
 * table and joins their code fields into one comma-separated string. That same string goes out in
 * three futures_list requests: one with no type, one with type 2 and one with type 5. Each
 * response replaces the contents of its own adapter, and each adapter's delete callback removes
 * the row at the given position from that adapter alone. A query error, an empty result or a
 * failed request leaves the lists unchanged.
 */
package com.jallarix.rdth.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.d.lib.xrv.LRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.jallarix.rdth.R;
import com.jallarix.rdth.adapter.OptionalForeignAdapter;
import com.jallarix.rdth.entity.BaseTRespCode;
import com.jallarix.rdth.entity.MarketInfo;

import java.util.ArrayList;
import java.util.List;

import tech.com.commoncore.base.BaseFragment;

public class OptionalFragment extends BaseFragment {
    /**
     * Field names and ids differ: rv_noble_metal is rv_contentFastLib_cn and rv_oil is
     * rv_contentFastLib_oil.
     */
    @BindView(R.id.rv_contentFastLib)
    LRecyclerView rv_foreign;
    @BindView(R.id.rv_contentFastLib_cn)
    LRecyclerView rv_noble_metal;
    @BindView(R.id.rv_contentFastLib_oil)
    LRecyclerView rv_oil;
    /**
     * Three instances of the same adapter class, one for each list. The names match the lists that
     * getForeign attaches them to.
     */
    OptionalForeignAdapter mOptionalForeignAdapter;
    OptionalForeignAdapter mOptionalOilAdapter;
    OptionalForeignAdapter mOptionalMetalAdapter;
    @BindView(R.id.smartLayout_rootFastLib)
    SmartRefreshLayout refreshLayout;

    public static OptionalFragment newInstance() {
        Bundle args = new Bundle();
        OptionalFragment fragment = new OptionalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_optional;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        rv_foreign.setLayoutManager(new LinearLayoutManager(mContext));
        mOptionalForeignAdapter = new OptionalForeignAdapter();

        rv_noble_metal.setLayoutManager(new LinearLayoutManager(mContext));
        mOptionalMetalAdapter = new OptionalForeignAdapter();

        rv_oil.setLayoutManager(new LinearLayoutManager(mContext));
        mOptionalOilAdapter = new OptionalForeignAdapter();

        // The first load also attaches the three adapters to their lists, because getForeign ends
        // with the setAdapter calls.
        getForeign();

        // Called once the stored Optional rows are deleted; removes the row from this adapter.
        mOptionalForeignAdapter.setOnDeleteClickListener(
                new OptionalForeignAdapter.OnDeleteClickListener() {
                    @Override
                    public void onDelete(int pos) {
                        mOptionalForeignAdapter.remove(pos);
                        mOptionalForeignAdapter.notifyDataSetChanged();
                    }
                }
        );

        mOptionalMetalAdapter.setOnDeleteClickListener(
                new OptionalForeignAdapter.OnDeleteClickListener() {
                    @Override
                    public void onDelete(int pos) {
                        // Each list removes rows only from its own adapter. The same code shown in
                        // another list is left in place.
                        mOptionalMetalAdapter.remove(pos);
                        mOptionalMetalAdapter.notifyDataSetChanged();
                    }
                }
        );

        mOptionalOilAdapter.setOnDeleteClickListener(
                new OptionalForeignAdapter.OnDeleteClickListener() {
                    @Override
                    public void onDelete(int pos) {
                        mOptionalOilAdapter.remove(pos);
                        mOptionalOilAdapter.notifyDataSetChanged();
                    }
                }
        );

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getForeign();
                // The query runs with findInBackground, so finishRefresh runs right after it
                // starts and not when its results arrive. The refresh indicator can therefore stop
                // before the lists are refilled.
                refreshLayout.finishRefresh();
            }
        });
    }

    private void getForeign() {
        //获取收藏列表
        AVQuery<AVObject> avQuery = new AVQuery<>("Optional");
        avQuery.include("user");
        avQuery.whereEqualTo("user", AVUser.getCurrentUser());
        // Only the user's newest 10 Optional rows are read, by createdAt. include("user") fetches
        // the linked user with each row.
        avQuery.setLimit(10);
        avQuery.setSkip(0);
        avQuery.orderByDescending("createdAt");
        avQuery.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // On an error or an empty list, nothing is requested, so each adapter keeps its
                // previous rows.
                if (e == null) {
                    if (list.size() > 0) {
                        // All three requests send the same symbol list and differ only in the type
                        // parameter. Which list shows a code therefore depends on what the server
                        // returns for each type.
                        getOptionalCode(listToString(list));
                        getMetal(listToString(list));
                        getOil(listToString(list));
                    }

                }
            }
        });
        // These calls run as soon as the query has started, before its callback. Each refresh
        // calls setAdapter again with the same adapter objects.
        rv_foreign.setAdapter(mOptionalForeignAdapter);

        rv_noble_metal.setAdapter(mOptionalMetalAdapter);
        rv_oil.setAdapter(mOptionalOilAdapter);
    }

    private void getOil(String codeStr) {
        ViseHttp.GET("yapi/Foreign/futures_list?")
                .addParam("symbol", codeStr)
                .addParam("type", "5")
                .request(new ACallback<BaseTRespCode<ArrayList<MarketInfo>>>() {
                    @Override
                    public void onSuccess(BaseTRespCode<ArrayList<MarketInfo>> data) {
                        mOptionalOilAdapter.setNewData(data.data);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
    }

    /**
     * No type parameter is sent, unlike getMetal (type 2) and getOil (type 5).
     */
    private void getOptionalCode(String codeStr) {
        ViseHttp.GET("yapi/Foreign/futures_list?")
                .addParam("symbol", codeStr)
                .request(new ACallback<BaseTRespCode<ArrayList<MarketInfo>>>() {
                    @Override
                    public void onSuccess(BaseTRespCode<ArrayList<MarketInfo>> data) {
                        mOptionalForeignAdapter.setNewData(data.data);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
    }

    private void getMetal(String codeStr) {
        ViseHttp.GET("yapi/Foreign/futures_list?")
                .addParam("symbol", codeStr)
                .addParam("type", "2")
                .request(new ACallback<BaseTRespCode<ArrayList<MarketInfo>>>() {
                    @Override
                    public void onSuccess(BaseTRespCode<ArrayList<MarketInfo>> data) {
                        mOptionalMetalAdapter.setNewData(data.data);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
    }

    /**
     * Joins each row's code field with commas and no spaces. Rows with codes A, B and C give
     * "A,B,C", a single row gives "A", an empty list gives the empty string and a null list gives
     * null. A row whose code reads as null adds the text null, because StringBuilder.append writes
     * that for a null String.
     */
    public static String listToString(List<AVObject> list) {
        if (list == null) return null;

        StringBuilder result = new StringBuilder();
        // first is true only while the first code is handled, so a comma goes between codes and
        // never before the first one.
        boolean first = true;
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            codes.add(list.get(i).getString("code"));
        }
        //第一次遍历list时，我们并没有向result中添加","
        for (String string : codes) {
            if (first) {
                first = false;
            } else {
                result.append(",");
            }
            result.append(string);
        }

        return result.toString();
    }
}
