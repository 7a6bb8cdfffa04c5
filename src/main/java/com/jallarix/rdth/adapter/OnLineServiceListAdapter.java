/*
 * Shows an online service chat as two kinds of rows, sent messages and replies. The view type
 * comes from each message's getItemType.
 */
package com.jallarix.rdth.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallarix.rdth.R;
import com.jallarix.rdth.entity.OnLineServiceMsg;
import com.jallarix.rdth.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

import tech.com.commoncore.manager.GlideManager;

public class OnLineServiceListAdapter extends BaseMultiItemQuickAdapter<OnLineServiceMsg, BaseViewHolder> {

    /**
     * These values must match what OnLineServiceMsg.getItemType returns, because the constructor
     * maps each one to its layout.
     */
    public static final int TYPE_SEND = 100;
    public static final int TYPE_REPLY = 200;

    public OnLineServiceListAdapter() {
        super(new ArrayList<OnLineServiceMsg>());
        addItemType(TYPE_SEND, R.layout.item_send_msg);
        addItemType(TYPE_REPLY, R.layout.item_reply_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnLineServiceMsg item) {
        // Each case reads only the view ids from its own layout, so the type must agree with the
        // layout chosen for it. Any other type binds nothing.
        switch (item.getItemType()) {
            case TYPE_SEND:
                // The time is shown as a two-digit year, then month and day, then 24-hour time.
                helper.setText(R.id.tv_send_time, DateUtil.formatDate(new Date(item.time), "yy-MM-dd HH:mm"));
                helper.setText(R.id.tv_send_msg, item.content);
                ImageView iv_sender = helper.getView(R.id.iv_sender);
                // Sent rows show the user's headUrl as a circular avatar, and reply rows show the
                // app logo.
                String sendImgUrl = item.user.getString("headUrl");
                GlideManager.loadCircleImg(sendImgUrl, iv_sender);
                break;
            case TYPE_REPLY:
                helper.setText(R.id.tv_reply_time, DateUtil.formatDate(new Date(item.time), "yy-MM-dd HH:mm"));
                helper.setText(R.id.tv_reply_msg, item.content);
                ImageView iv_replyer = helper.getView(R.id.iv_replyer);
                GlideManager.loadCircleImg(R.mipmap.logo, iv_replyer);
                break;
        }
    }
}
