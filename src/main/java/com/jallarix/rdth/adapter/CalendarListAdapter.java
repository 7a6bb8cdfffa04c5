/*
 * Binds economic calendar entries to item_calendar rows. The scheduled time and title are shown as
 * they are, and the previous, forecast and actual values each get a fixed label in front.
 */
package com.jallarix.rdth.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallarix.rdth.R;
import com.jallarix.rdth.entity.CalendarItem;

import java.util.ArrayList;

import tech.com.commoncore.utils.DataUtils;

public class CalendarListAdapter extends BaseQuickAdapter<CalendarItem, BaseViewHolder> {

    public CalendarListAdapter() {
        super(R.layout.item_calendar, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarItem item) {
        helper.setText(R.id.tv_time, item.predicttime);
        helper.setText(R.id.tv_content, item.title);
        // If DataUtils.isEmptyString reports a value as empty, it becomes an empty string, so the
        // row shows just the label. The same check is used for the forecast and actual lines
        // below.
        helper.setText(R.id.tv_former_value, "前值：" + (DataUtils.isEmptyString(item.previous) ? "" : item.previous));
        helper.setText(R.id.tv_expected, "预期：" + (DataUtils.isEmptyString(item.forecast) ? "" : item.forecast));
        helper.setText(R.id.tv_announce, "公布：" + (DataUtils.isEmptyString(item.reality) ? "" : item.reality));
    }
}
