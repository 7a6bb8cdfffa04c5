/*
 * Shows energy quotes in item_market rows. It sets the name and last price and the percentage
 * change from the fractional pricechange. Rises are red and other rows are blue. Each row gets a
 * click handler that opens the market detail screen with a key chosen from the symbol.
 */
package com.jallarix.rdth.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallarix.rdth.R;
import com.jallarix.rdth.entity.MarketInfo;
import com.jallarix.rdth.utils.IntentUtils;

import java.util.ArrayList;

public class MarketOilAdapter extends BaseQuickAdapter<MarketInfo, BaseViewHolder> {

    public MarketOilAdapter() {
        super(R.layout.item_market, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, final MarketInfo item) {
        // last and prev must both parse as doubles, or convert throws NumberFormatException before
        // the row is filled.
        final Double price = Double.valueOf(Double.parseDouble(item.getLast()));
        final Double preClose = Double.valueOf(Double.parseDouble(item.getPrev()));
        Double percent = Double.parseDouble(item.getPricechange()) * 100;
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, item.getLast());
        // With pricechange "-0.0241", this shows "-2.41%"; the check below then fails and the row
        // is coloured blue.
        helper.setText(R.id.tv_percent, String.format("%.2f", percent) + "%");
        if (Float.parseFloat(item.getPricechange()) > 0) {
            helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.market_red));
            helper.setTextColor(R.id.tv_percent, mContext.getResources().getColor(R.color.market_red));
            helper.setImageDrawable(R.id.img_line, mContext.getResources().getDrawable(R.mipmap.red));
        } else {
            helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.market_blue));
            helper.setTextColor(R.id.tv_percent, mContext.getResources().getColor(R.color.market_blue));
            helper.setImageDrawable(R.id.img_line, mContext.getResources().getDrawable(R.mipmap.blue));
        }

        String strK = "";
        String symbol = item.getSymbol();
        // CL, NG and OIL each map to their own key. Any other symbol leaves strK empty, and a null
        // symbol throws NullPointerException.
        switch (symbol) {
            case "CL":
                strK = "NYMEXCL";
                break;

            case "NG":
                strK = "NYMEXNG";
                break;

            case "OIL":
                strK = "ICEB";
                break;
        }
        // A final copy of the reassigned key is kept so the anonymous listener can capture it.
        final String finalStrK = strK;
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.goMarketDetailsActivity(mContext, finalStrK, item.getName(), "1", item.getSymbol());
            }
        });
    }
}
