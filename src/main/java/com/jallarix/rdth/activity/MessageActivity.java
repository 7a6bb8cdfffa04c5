/*
 * Lists system messages from the cloud "Message" table, newest first and ten per page, in a
 * refresh-and-load list screen shown through MessageAdapter. loadData queries one page. It hands
 * the rows or the error to FastManager's request control, along with this screen's request
 * control. initView adds nothing.
 */
package com.jallarix.rdth.activity;

import android.os.Bundle;

import com.aries.ui.view.title.TitleBarView;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallarix.rdth.R;
import com.jallarix.rdth.adapter.MessageAdapter;

import java.util.List;

import tech.com.commoncore.app.FastManager;
import tech.com.commoncore.base.BaseRefreshLoadActivity;

public class MessageActivity extends BaseRefreshLoadActivity<AVObject> {

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("系统消息").setStatusBarLightMode(false);
    }

    @Override
    public BaseQuickAdapter<AVObject, BaseViewHolder> getAdapter() {
        return new MessageAdapter();
    }

    @Override
    public void loadData(int page) {
        AVQuery<AVObject> query = new AVQuery<>("Message");
        query.setLimit(10);
        // Page 0 skips nothing and returns rows 1–10; page 3 skips 30 and returns rows 31–40.
        query.setSkip(10 * page);//忽略的条数,比如一个数据库我有100条数据，
        // 我想从第5条开始，那么我的skip的值就是4，
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> avObjects, AVException avException) {
                if (avException == null) {
                    // The rows are passed on as returned, so an empty list for a late page is
                    // reported as a success with no rows.
                    FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), avObjects, null);
                } else {
                    // The numeric error code is turned into a string because this error call takes
                    // the code and the message as strings.
                    FastManager.getInstance().getHttpRequestControl().httpRequestError(getIHttpRequestControl(), avException.getCode() + "", avException.getMessage());
                }
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_message;
    }
}
