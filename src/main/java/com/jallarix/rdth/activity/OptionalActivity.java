/*
 * Shows the current user's watch list as three market lists, each an LRecyclerView with its own
 * OptionalForeignAdapter. initView sets up the lists and calls getForeign, which queries the
 * user's Optional records in the background. When any come back, their codes are joined by
 * listToString and sent to three futures_list requests, and each request fills one adapter via
 * setNewData. Each adapter's delete listener removes the chosen row from that adapter.
 */
package com.jallarix.rdth.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aries.ui.view.title.TitleBarView;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.d.lib.xrv.LRecyclerView;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.jallarix.rdth.R;
import com.jallarix.rdth.adapter.OptionalForeignAdapter;
import com.jallarix.rdth.entity.BaseTRespCode;
import com.jallarix.rdth.entity.MarketInfo;

import java.util.ArrayList;
import java.util.List;

import tech.com.commoncore.base.BaseTitleActivity;

public class OptionalActivity extends BaseTitleActivity {
    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("我的自选");
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_optional;
    }

    @BindView(R.id.rv_contentFastLib)
    LRecyclerView rv_foreign;
    @BindView(R.id.rv_contentFastLib_cn)
    LRecyclerView rv_noble_metal;
    @BindView(R.id.rv_contentFastLib_oil)
    LRecyclerView rv_oil;

    /**
     * All three fields use the same adapter class; they differ only by which request fills them.
     */
    OptionalForeignAdapter mOptionalForeignAdapter;//外盘适配器
    OptionalForeignAdapter mOptionalMetalAdapter;//贵金属盘 适配器
    OptionalForeignAdapter mOptionalOilAdapter;//原油盘 适配器



    @Override
    public void initView(Bundle savedInstanceState) {
        // Each list needs a layout manager before it can lay out rows, and all three get a
        // vertical LinearLayoutManager.
        rv_foreign.setLayoutManager(new LinearLayoutManager(mContext));
        mOptionalForeignAdapter = new OptionalForeignAdapter();
        rv_noble_metal.setLayoutManager(new LinearLayoutManager(mContext));
        mOptionalMetalAdapter = new OptionalForeignAdapter();
        rv_oil.setLayoutManager(new LinearLayoutManager(mContext));
        mOptionalOilAdapter = new OptionalForeignAdapter();

        // The adapters are created above, before getForeign runs, because its response callbacks
        // write into them; attaching them to the views follows, as the query and requests run in
        // the background.
        getForeign();

        rv_foreign.setAdapter(mOptionalForeignAdapter);

        rv_noble_metal.setAdapter(mOptionalMetalAdapter);



        rv_oil.setAdapter(mOptionalOilAdapter);

        // pos is the index the adapter reports; remove drops that item and notifyDataSetChanged
        // redraws the whole list.
        mOptionalForeignAdapter.setOnDeleteClickListener(new OptionalForeignAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(int pos) {
                // Called once the stored Optional records are deleted; removes the row on screen.
                mOptionalForeignAdapter.remove(pos);
                mOptionalForeignAdapter.notifyDataSetChanged();
            }
        });

        mOptionalMetalAdapter.setOnDeleteClickListener(new OptionalForeignAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(int pos) {
                mOptionalMetalAdapter.remove(pos);
                mOptionalMetalAdapter.notifyDataSetChanged();
            }
        });

        mOptionalOilAdapter.setOnDeleteClickListener(new OptionalForeignAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(int pos) {
                mOptionalOilAdapter.remove(pos);
                mOptionalOilAdapter.notifyDataSetChanged();
            }
        });

    }
    /**
     * 获取自选品种代码，并分别加载外盘、贵金属、原油行情
     */
    private void getForeign() {
        // Reads Optional records whose user pointer equals the signed-in AVUser; include("user")
        // fetches the user object along with each record.
        AVQuery<AVObject> avObjectAVQuery=new AVQuery<>("Optional");
        avObjectAVQuery.include("user");
        avObjectAVQuery.whereEqualTo("user", AVUser.getCurrentUser());
        // Only the user's ten newest Optional records are read, newest first.
        avObjectAVQuery.setLimit(10);
        avObjectAVQuery.setSkip(0);
        avObjectAVQuery.orderByDescending("createdAt");
        avObjectAVQuery.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // An error or an empty result leaves all three lists untouched, so a user with no
                // saved codes sees empty lists.
                if(e==null&&list.size()>0){
                    // listToString runs once per request, so the same comma-joined code string is
                    // built three times.
                    getOptionalCode(OptionalActivity.listToString(list));
                    getMetal(OptionalActivity.listToString(list));
                    getOil(OptionalActivity.listToString(list));

                }
            }
        });

    }


    /**
     * 获取期货品种 原油
     * @param codeStr 品种代码
     */
    private void getOil(String codeStr) {

        // Same endpoint as getOptionalCode with an extra type parameter of 5; the response fills
        // the oil adapter.
        ViseHttp.GET("yapi/Foreign/futures_list?")
            .addParam("symbol", codeStr)
            .addParam("type", "5")
            .request(new ACallback<BaseTRespCode<ArrayList<MarketInfo>>>() {
                @Override
                public void onSuccess(BaseTRespCode<ArrayList<MarketInfo>> baseRespCode) {
                    // setNewData replaces the adapter's list rather than appending, so each
                    // successful response shows only the latest result.
                    mOptionalOilAdapter.setNewData(baseRespCode.data);
                }

                // Failures are ignored, leaving whatever the list showed before.
                @Override
                public void onFail(int errCode, String errMsg) {

                }
            });

    }

    /**
     * 获取 期货品种 贵金属
     * @param codeStr 品种代码
     */
    private void getMetal(String codeStr) {
        // Sends type 2 and fills the metal adapter; otherwise the same as getOil.
        ViseHttp.GET("yapi/Foreign/futures_list?")
            .addParam("symbol", codeStr)
            .addParam("type", "2")
            .request(new ACallback<BaseTRespCode<ArrayList<MarketInfo>>>() {
                @Override
                public void onSuccess(BaseTRespCode<ArrayList<MarketInfo>> baseRespCode) {
                    mOptionalMetalAdapter.setNewData(baseRespCode.data);
                }

                @Override
                public void onFail(int errCode, String errMsg) {

                }
            });

    }

    /**
     * 获取 期货品种 外盘
     * @param codeStr 品种代码
     */
    private void getOptionalCode(String codeStr) {
        // Sends no type parameter at all, unlike getMetal and getOil; the result fills the foreign
        // adapter.
        ViseHttp.GET("yapi/Foreign/futures_list?")
            .addParam("symbol", codeStr)
            .request(new ACallback<BaseTRespCode<ArrayList<MarketInfo>>>() {
                @Override
                public void onSuccess(BaseTRespCode<ArrayList<MarketInfo>> baseRespCode) {
                    mOptionalForeignAdapter.setNewData(baseRespCode.data);
                }

                @Override
                public void onFail(int errCode, String errMsg) {

                }
            });
    }
    /**
     * 把各对象的 code 用逗号连接成一个字符串
     */
    public static String listToString(List<AVObject> list) {
        // Null input yields null, while an empty list yields an empty string.
        if (list == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean first = true;
        List<String> codes = new ArrayList<String>();
        // Codes are copied out first; a record without a code gives null, which StringBuilder
        // appends as the text "null".
        for(int i=0;i<list.size();i++){
            codes.add(list.get(i).getString("code"));
        }
        for (String string : codes) {
            // The first flag puts a comma only between codes, never before the first or after the
            // last: codes A, B and C become "A,B,C".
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
