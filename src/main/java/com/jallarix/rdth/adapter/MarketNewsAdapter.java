/*
 * Binds market news items to item_information rows, showing each item's title and publish time.
 */
package com.jallarix.rdth.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallarix.rdth.R;
import com.jallarix.rdth.entity.NewsScanInfo;

import java.util.ArrayList;

public class MarketNewsAdapter extends BaseQuickAdapter<NewsScanInfo, BaseViewHolder> {

    public MarketNewsAdapter() {
        super(R.layout.item_information, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsScanInfo item) {
        helper.setText(R.id.tv_title, item.getPost_title());
        helper.setText(R.id.tv_time, item.getPublished_time());

        ImageView imgView = helper.getView(R.id.img_icon);
        // Glide loads the image from the URL held in more into the icon. This happens
        // asynchronously with the adapter's context, and the row itself has no click handler.
        Glide.with(mContext).load(item.getMore()).into(imgView);
    }
}
