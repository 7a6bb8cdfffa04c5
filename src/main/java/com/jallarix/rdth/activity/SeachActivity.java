/*
 * Searches by exact keyword. A market keyword switches the list to a three-column grid filled from
 * the futures-list endpoint, and a news keyword switches it to a linear list of articles. Each
 * search sets a new layout manager and a new adapter, and the request for that search writes into
 * the adapter it was started for. The title area is made immersive with ImmersionBar in onCreate
 * and released in onDestroy, and the back image closes the screen.
 */
package com.jallarix.rdth.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.jallarix.rdth.R;
import com.jallarix.rdth.adapter.MarketForeignAdapter;
import com.jallarix.rdth.adapter.MarketMetalAdapter;
import com.jallarix.rdth.adapter.MarketOilAdapter;
import com.jallarix.rdth.adapter.RealTimeAdapter;
import com.jallarix.rdth.entity.BaseTRespCode;
import com.jallarix.rdth.entity.MarketInfo;
import com.jallarix.rdth.entity.RealTimeInfo;
import com.jallarix.rdth.utils.ListToStringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tech.com.commoncore.SystemBarTintManager;
import tech.com.commoncore.app.FastManager;
import tech.com.commoncore.base.BaseActivity;
import tech.com.commoncore.utils.ToastUtil;

public class SeachActivity extends BaseActivity {

    @BindView(R.id.et_seach_content)
    EditText etSeachContent;
    @BindView(R.id.tv_seach)
    TextView tvSeach;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.img_back)
    ImageView img_back;

    //外汇
    MarketForeignAdapter mMarketForeignAdapter;
    //贵金属
    MarketMetalAdapter mMarketMetalAdapter;
    //原油
    MarketOilAdapter mMarketOilAdapter;

    /**
     * Adapter of the latest news search; like the three market adapters, it is replaced on every
     * matching search.
     */
    RealTimeAdapter mRealTimeAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_seach;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏，以 ll_title 作为标题栏
        ImmersionBar.with(this).titleBar(R.id.ll_title).init();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The back image closes this screen directly rather than going through onBackPressed.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setSystemBarTintManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {//4.0
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            // enable navigation bar tint
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.colorPrimary);
            tintManager.setNavigationBarTintResource(R.color.bottom_bar);
        }
    }

    @OnClick(R.id.tv_seach)
    public void onClick(View view) {
        // Only tv_seach is routed here; the back image has its own listener from initView.
        switch (view.getId()) {
            case R.id.tv_seach:
                seach();
                break;
        }
    }

    /**
     * 搜索逻辑：按输入的关键字切换对应的列表和数据
     */
    private void seach() {
        // Matching is exact after trimming: " 原油 " with spaces matches the oil branch, but a
        // partial word such as a single character matches nothing and falls through to a toast.
        String seachContent = etSeachContent.getText().toString().trim();
        if (!TextUtils.isEmpty(seachContent)) {
            if (seachContent.equals("外汇") || seachContent.equals("期货") || seachContent.equals("行情")) {
                //搜索--外汇、期货、行情--》3列宫格
                rv.setLayoutManager(new GridLayoutManager(this, 3));
                // The field must be set before getForeignDatas, which copies it into a final local
                // for its callback; calling it first would tie the reply to the previous adapter
                // or to null.
                mMarketForeignAdapter = new MarketForeignAdapter();
                // The request starts before the adapter is attached. Each reply fills the adapter
                // of its own search, so an earlier reply never shows in a repeated search.
                getForeignDatas();
                rv.setAdapter(mMarketForeignAdapter);

            } else if (seachContent.equals("贵金属")) {
                //搜索--贵金属--》3列宫格
                rv.setLayoutManager(new GridLayoutManager(mContext, 3));
                // Same order as the foreign branch: the adapter is created first, then getMetal
                // captures it.
                mMarketMetalAdapter = new MarketMetalAdapter();
                getMetal();
                rv.setAdapter(mMarketMetalAdapter);

            } else if (seachContent.equals("原油")) {
                //搜索--原油--》3列宫格
                rv.setLayoutManager(new GridLayoutManager(mContext, 3));
                mMarketOilAdapter = new MarketOilAdapter();
                getOil();
                rv.setAdapter(mMarketOilAdapter);

            } else if (seachContent.equals("新闻") || seachContent.equals("资讯")) {
                //搜索--新闻、资讯--》列表，取cid为2的文章
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                mRealTimeAdapter = new RealTimeAdapter();
                // The final copy ties this request's callbacks to this adapter even if a later
                // search replaces mRealTimeAdapter.
                final RealTimeAdapter realTimeAdapter = mRealTimeAdapter;
                // Requests articles with cid=2 and limit=20.
                ViseHttp.GET("yapi/article/alist?")
                        .addParam("cid", "2")
                        .addParam("limit", "20")
                        .request(new ACallback<BaseTRespCode<ArrayList<RealTimeInfo>>>() {
                            @Override
                            public void onSuccess(BaseTRespCode<ArrayList<RealTimeInfo>> data) {
                                // setNewData replaces the adapter's rows with the reply's data
                                // list.
                                realTimeAdapter.setNewData(data.data);
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                // A failure clears the news list. The market requests below show
                                // the error and leave their new adapter empty.
                                realTimeAdapter.setNewData(null);
                            }
                        });
                rv.setAdapter(mRealTimeAdapter);

            } else {
                // Non-empty text that matches none of the keywords gets the same message as empty
                // input.
                ToastUtil.show("请输入相关搜索内容");
            }
        } else {
            ToastUtil.show("请输入相关搜索内容");
        }
    }

    /**
     * 获取外汇期货数据
     */
    private void getForeignDatas() {
        final MarketForeignAdapter adapter = mMarketForeignAdapter;
        // Requests the futures list with no parameters, unlike getMetal and getOil, which add a
        // symbol list and a type.
        ViseHttp.GET("yapi/Foreign/futures_list?")
                .request(new ACallback<BaseTRespCode<ArrayList<MarketInfo>>>() {
                    @Override
                    public void onSuccess(BaseTRespCode<ArrayList<MarketInfo>> data) {
                        adapter.setNewData(data.data);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // errCode is dropped; only errMsg reaches the shared request control,
                        // wrapped in a Throwable and with a null control target.
                        FastManager.getInstance().getHttpRequestControl().httpRequestError(null, new Throwable(errMsg));
                    }
                });
    }

    /**
     * 获取贵金属
     */
    private void getMetal() {
        final MarketMetalAdapter adapter = mMarketMetalAdapter;
        // The symbol parameter is the MarketParam string array joined by ListToStringUtil, sent
        // with type=2; getOil does the same with OilParam and type=5.
        List<String> strFuturesMarket =
                Arrays.asList(mContext.getResources().getStringArray(R.array.MarketParam));
        String strFutureCode = ListToStringUtil.listToString(strFuturesMarket);
        ViseHttp.GET("yapi/Foreign/futures_list?")
                .addParam("symbol", strFutureCode)
                .addParam("type", "2")
                .request(new ACallback<BaseTRespCode<ArrayList<MarketInfo>>>() {
                    @Override
                    public void onSuccess(BaseTRespCode<ArrayList<MarketInfo>> data) {
                        adapter.setNewData(data.data);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        FastManager.getInstance().getHttpRequestControl().httpRequestError(null, new Throwable(errMsg));
                    }
                });
    }

    /**
     * 获取原油
     */
    private void getOil() {
        final MarketOilAdapter adapter = mMarketOilAdapter;
        List<String> strFuturesMarket =
                Arrays.asList(mContext.getResources().getStringArray(R.array.OilParam));
        String strFutureCode = ListToStringUtil.listToString(strFuturesMarket);
        // Same endpoint as the other market lookups; only the symbol list and the type differ.
        ViseHttp.GET("yapi/Foreign/futures_list?")
                .addParam("symbol", strFutureCode)
                .addParam("type", "5")
                .request(new ACallback<BaseTRespCode<ArrayList<MarketInfo>>>() {
                    @Override
                    public void onSuccess(BaseTRespCode<ArrayList<MarketInfo>> data) {
                        adapter.setNewData(data.data);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        FastManager.getInstance().getHttpRequestControl().httpRequestError(null, new Throwable(errMsg));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // ImmersionBar is released before the base teardown, matching its setup in onCreate.
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }
}
