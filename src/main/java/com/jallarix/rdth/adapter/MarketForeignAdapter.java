/*
 * Shows foreign-exchange quotes in item_market rows and opens a detail screen when a row is
 * tapped. For each row, convert sets the name and last price and shows the price change as a
 * percentage. It colours the row by direction, then maps the symbol to a key that the click
 * handler passes to IntentUtils along with the name and symbol.
 */
package com.jallarix.rdth.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallarix.rdth.R;
import com.jallarix.rdth.entity.MarketInfo;
import com.jallarix.rdth.utils.IntentUtils;

import java.util.ArrayList;

public class MarketForeignAdapter extends BaseQuickAdapter<MarketInfo, BaseViewHolder> {
    public MarketForeignAdapter() {
        super(R.layout.item_market, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, final MarketInfo item) {
        // pricechange holds a fraction, so "0.0123" becomes 1.23 and is shown as "1.23%". The
        // string must parse as a number, or parseDouble throws NumberFormatException.
        final Double percent = Double.parseDouble(item.getPricechange()) * 100;
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, item.getLast());
        helper.setText(R.id.tv_percent, String.format("%.2f", percent) + "%");
        // Only a strictly positive change takes the red text and red line image. Zero and negative
        // changes, such as "-0.005" shown as "-0.50%", both take blue.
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
        // Only BP, DXF, EC and JY get a key. CD, SF and any unlisted symbol keep the empty string.
        // A null symbol would throw NullPointerException here, because a switch on a String
        // dereferences it.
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
        // strK is reassigned inside the switch, so it is copied into a final local that the
        // anonymous listener can capture.
        final String finalStrK = strK;
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.goMarketDetailsActivity(mContext, finalStrK, item.getName(), "1", item.getSymbol());
            }
        });
    }
}
