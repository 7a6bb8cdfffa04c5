/*
 * Shows the user's saved foreign-exchange quotes in item_optional rows, each with its own delete
 * control. convert fills the price and percentage as the market adapters do and opens the detail
 * screen when a row is tapped. The delete control calls getDelete, which removes the matching
 * cloud records and then reports the row position to an OnDeleteClickListener. That listener, set
 * through setOnDeleteClickListener, is responsible for removing the row from the list.
 */
package com.jallarix.rdth.adapter;

import android.view.View;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.DeleteCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallarix.rdth.R;
import com.jallarix.rdth.entity.MarketInfo;
import com.jallarix.rdth.listener.OnNoDoubleClickListener;
import com.jallarix.rdth.utils.IntentUtils;

import java.util.ArrayList;

import tech.com.commoncore.utils.ToastUtil;

public class OptionalForeignAdapter extends BaseQuickAdapter<MarketInfo, BaseViewHolder> {

    public OptionalForeignAdapter() {
        super(R.layout.item_optional, new ArrayList<>());
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MarketInfo item) {
        // For example, "0.015" becomes 1.50 and is shown as "1.50%". A non-numeric string throws
        // NumberFormatException.
        Double percent = Double.parseDouble(item.getPricechange()) * 100;
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, item.getLast());
        helper.setText(R.id.tv_percent, String.format("%.2f", percent) + "%");
        // Unlike item_market rows, these rows have no line image, so only the two texts are
        // coloured.
        if (Float.parseFloat(item.getPricechange()) > 0) {
            helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.market_red));
            helper.setTextColor(R.id.tv_percent, mContext.getResources().getColor(R.color.market_red));
        } else {
            helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.market_blue));
            helper.setTextColor(R.id.tv_percent, mContext.getResources().getColor(R.color.market_blue));
        }

        String strK = "";
        String symbol = item.getSymbol();
        // The key mapping is the same as in MarketForeignAdapter: BP, DXF, EC and JY have keys,
        // and other symbols get an empty string.
        switch (symbol) {
            case "BP":
                strK = "CMEGBP";
                break;

            case "CD":
                strK = "";
                break;

            case "DXF":
                strK = "CMEDX";
                break;

            case "EC":
                strK = "CMEEC";
                break;

            case "JY":
                strK = "CMEJY";
                break;

            case "SF":
                strK = "";
                break;
        }
        final String finalStrK = strK;
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.goMarketDetailsActivity(mContext, finalStrK, item.getName(), "1", item.getSymbol());
            }
        });

        // This targets the ll_delete view, not the whole row, so a delete tap is handled
        // separately from the row's detail click.
        helper.setOnClickListener(R.id.ll_delete, new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getDelete(helper, item);
            }
        });
    }

    /**
     * Stays null until setOnDeleteClickListener is called; getDelete checks for null before
     * calling it.
     */
    private OnDeleteClickListener onDeleteClickListener;
    /**
     * The query matches every Optional record of the current user whose code equals this symbol.
     * deleteAllInBackground removes all of them, so duplicates go in one call.
     */
    private void getDelete(final BaseViewHolder helper, MarketInfo info) {
        AVQuery<AVObject> avQuery = new AVQuery<>("Optional");
        avQuery.whereEqualTo("user", AVUser.getCurrentUser());
        avQuery.whereEqualTo("code", info.getSymbol());
        avQuery.deleteAllInBackground(new DeleteCallback() {
            @Override
            public void done(AVException e) {
                // The position is read when the callback runs, not at click time, so it reflects
                // the adapter at that moment. With no listener set, only the toast appears. A
                // failed delete keeps the row.
                if (e != null) {
                    ToastUtil.show("删除失败");
                    return;
                }
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.onDelete(helper.getAdapterPosition());
                }
                ToastUtil.show("删除成功");
            }
        });
    }

    /**
     * Set on delete click listener.
     *
     * @param onDeleteClickListener the on delete click listener
     */
    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

     /**
      * pos is the adapter position read after the delete succeeds. It can be
      * RecyclerView.NO_POSITION if the row is no longer bound.
      */
     public interface OnDeleteClickListener {
        void onDelete(int pos);
    }
}
