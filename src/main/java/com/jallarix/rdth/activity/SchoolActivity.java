/*
 * Lists School records from the cloud store, ten per page and newest first, through the base
 * refresh-and-load activity with SchoolAdapter. Each page's result or error is passed to
 * FastManager's shared request control. Tapping a row opens the detail screen with that record's
 * title and content.
 */
package com.jallarix.rdth.activity;

import android.os.Bundle;
import android.view.View;

import com.aries.ui.view.title.TitleBarView;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallarix.rdth.R;
import com.jallarix.rdth.adapter.SchoolAdapter;
import com.jallarix.rdth.utils.IntentUtils;

import java.util.List;

import tech.com.commoncore.app.FastManager;
import tech.com.commoncore.base.BaseRefreshLoadActivity;

/**
 * 新手学堂  列表
 */
public class SchoolActivity extends BaseRefreshLoadActivity<AVObject> {


    @Override
    public int getContentLayout() {
        return R.layout.activity_school;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("新手学堂");

    }

    @Override
    public BaseQuickAdapter<AVObject, BaseViewHolder> getAdapter() {
        return new SchoolAdapter();
    }

    @Override
    public void loadData(int page) {

        // Page n skips n*10 rows and takes the next 10, so page 2 returns rows 21 to 30 ordered by
        // createdAt descending.
        AVQuery<AVObject> avQuery = new AVQuery<>("School");
        avQuery.setLimit(10);
        avQuery.setSkip(page * 10);
        avQuery.orderByDescending("createdAt");
        avQuery.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> avObjects, AVException e) {
                if (e == null) {
                    FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), avObjects, null);
                } else {
                    // The error code is turned into a string for the request control's error call.
                    FastManager.getInstance().getHttpRequestControl().httpRequestError(getIHttpRequestControl(), e.getCode() + "", e.getMessage());
                }
            }
        });
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<AVObject, BaseViewHolder> adapter, View view, int position) {
        // Calls the base handler first, then passes the tapped record's title and content strings
        // to the detail screen.
        super.onItemClicked(adapter, view, position);
        String title = adapter.getItem(position).getString("title");
        String content = adapter.getItem(position).getString("content");
        IntentUtils.goSchoolDetails(mContext,title,content);
    }
}
