/*
 * Binds real-time news items to item_real_time rows, showing the time and title without an image.
 * Tapping a row opens the news detail screen.
 */
package com.jallarix.rdth.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallarix.rdth.R;
import com.jallarix.rdth.entity.RealTimeInfo;
import com.jallarix.rdth.utils.IntentUtils;

import java.util.ArrayList;

public class RealTimeAdapter extends BaseQuickAdapter<RealTimeInfo, BaseViewHolder> {
    public RealTimeAdapter() {
        super(R.layout.item_real_time, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, final RealTimeInfo item) {
        helper.setText(R.id.tv_time, item.getPublished_time());
        helper.setText(R.id.tv_title, item.getPost_title());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same fields go to the detail screen as in NewsAdapter, but with the flag "0"
                // instead of "1".
                IntentUtils.goNewsDetailsActivity(mContext, item.getPost_title(), item.getPublished_time(), item.getPost_content(), item.getMore(), "0");
            }
        });
    }
}
