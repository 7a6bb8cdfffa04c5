/*
 * Shows cloud AVObject records in item_school rows, reading their title and content fields by key.
 */
package com.jallarix.rdth.adapter;

import com.avos.avoscloud.AVObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallarix.rdth.R;

import java.util.ArrayList;

public class SchoolAdapter extends BaseQuickAdapter<AVObject, BaseViewHolder> {
    public SchoolAdapter() {
        super(R.layout.item_school, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, AVObject item) {
        helper.setText(R.id.tv_title, item.getString("title"));
        helper.setText(R.id.tv_content, item.getString("content"));
    }
}
