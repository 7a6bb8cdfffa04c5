/*
 * Binds news items to item_news rows with the time, title and an image loaded by Glide from the
 * more URL. Tapping a row opens the news detail screen.
 */
package com.jallarix.rdth.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallarix.rdth.R;
import com.jallarix.rdth.entity.RealTimeInfo;
import com.jallarix.rdth.utils.IntentUtils;

import java.util.ArrayList;

public class NewsAdapter extends BaseQuickAdapter<RealTimeInfo, BaseViewHolder> {
    public NewsAdapter() {
        super(R.layout.item_news, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, final RealTimeInfo item) {
        helper.setText(R.id.tv_time, item.getPublished_time());
        helper.setText(R.id.tv_title, item.getPost_title());
        ImageView imageView = helper.getView(R.id.img_news);
        Glide.with(mContext).load(item.getMore()).into(imageView);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title, time, body, image URL and the flag "1" go to the detail screen.
                // RealTimeAdapter makes the same call with "0".
                IntentUtils.goNewsDetailsActivity(mContext, item.getPost_title(), item.getPublished_time(), item.getPost_content(), item.getMore(), "1");
            }
        });
    }
}
