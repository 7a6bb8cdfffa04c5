/*
 * Shows stored message records, each a cloud AVObject, as item_message rows. It formats the
 * creation time with DateUtil and reads the title and content fields by key.
 */
package com.jallarix.rdth.adapter;

import com.avos.avoscloud.AVObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallarix.rdth.R;
import com.jallarix.rdth.utils.DateUtil;

import java.util.ArrayList;

public class MessageAdapter extends BaseQuickAdapter<AVObject, BaseViewHolder> {
    public MessageAdapter() {
        super(R.layout.item_message, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, AVObject item) {
        helper.setText(R.id.tv_time, DateUtil.formatTime(item.getCreatedAt()));
        helper.setText(R.id.tv_title, item.getString("title"));
        helper.setText(R.id.tv_content, item.getString("content"));
    }
}
