/*
 * Shows the user registration agreement by loading a file from the newest Protocol record into a
 * WebView. A StatusLayoutManager wraps the WebView and switches between loading, content and error
 * views. initView shows the loading view, and loadData fetches the record and then shows content
 * or error. Tapping the error view shows loading again and repeats loadData.
 */
package com.jallarix.rdth.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.aries.ui.view.title.TitleBarView;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.jallarix.rdth.R;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import tech.com.commoncore.base.BaseTitleActivity;

/**
 * 用户注册协议
 */
public class ProtocolActivity extends BaseTitleActivity {
    private WebView mWebview;
    private StatusLayoutManager mStatusManager;

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("用户注册协议");
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_protocol;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mWebview = findViewById(R.id.webview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // The status manager wraps mWebview, so it must be built after the WebView is found and
        // before showLoadingLayout is called.
        initStatusLayoutManager();
        mStatusManager.showLoadingLayout();


    }

    private void initStatusLayoutManager() {
        mStatusManager = new StatusLayoutManager.Builder(mWebview).setDefaultLayoutsBackgroundColor(android.R.color.transparent)
            .setDefaultEmptyText("").setDefaultLoadingText("加载中...").setDefaultErrorText("获取协议失败")
            .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                @Override
                public void onEmptyChildClick(View view) {

                }

                @Override
                public void onErrorChildClick(View view) {
                    mStatusManager.showLoadingLayout();
                    loadData();
                }

                @Override
                public void onCustomerChildClick(View view) {

                }
            }).build();
    }

    @Override
    public void loadData() {
        getProtocol();

    }

    /**
     * 获取 协议
     */
    private void getProtocol() {
        AVQuery<AVObject> protocol = new AVQuery<>("Protocol");
        // Limit 1 with descending createdAt picks the most recently created Protocol record.
        protocol.setLimit(1);
        protocol.orderByDescending("createdAt");
        protocol.findInBackground(new FindCallback<AVObject>() {

            @Override
            public void done(List<AVObject> list, AVException e) {
                // A successful query shows the content view even when no record exists and nothing
                // was loaded into the WebView.
                if(e==null){
                    if(list!=null&&!list.isEmpty()){
                        // The record's file field holds an AVFile, and its URL is loaded directly
                        // into the WebView.
                        AVFile file= (AVFile) list.get(0).get("file");
                        mWebview.loadUrl(file.getUrl());
                    }
                mStatusManager.showSuccessLayout();
                }
                else{
                    // From the error view, a tap retries through onErrorChildClick.
                    mStatusManager.showErrorLayout();
                }
            }
        });
    }
}
