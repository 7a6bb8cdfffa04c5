/*
 * Shows precious-metal quotes in item_market rows, following the same steps as the
 * foreign-exchange adapter. It sets the name and last price, converts the fractional change to a
 * percentage with two decimals, and colours the row red for a rise and blue otherwise. It then
 * attaches a click handler that opens the market detail screen with a symbol-derived key.
 */
package com.jallarix.rdth.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallarix.rdth.R;
import com.jallarix.rdth.entity.MarketInfo;
import com.jallarix.rdth.utils.IntentUtils;

import java.util.ArrayList;

public class MarketMetalAdapter extends BaseQuickAdapter<MarketInfo, BaseViewHolder> {

    public MarketMetalAdapter() {
        super(R.layout.item_market, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, final MarketInfo item) {
        // Both last and prev are parsed here, so each must be a numeric string. Otherwise convert
        // throws NumberFormatException before any view is set.
        final Double price = Double.valueOf(Double.parseDouble(item.getLast()));
        final Double preClose = Double.valueOf(Double.parseDouble(item.getPrev()));
        Double percent = Double.parseDouble(item.getPricechange()) * 100;
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, item.getLast());
        helper.setText(R.id.tv_percent, String.format("%.2f", percent) + "%");
        // The test is strictly greater than zero, so an unchanged price with pricechange "0" is
        // shown as "0.00%" in blue.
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
        // SI is the only symbol that maps to a non-empty key. XAG, XAU, XPD, XPT and any unlisted
        // symbol pass an empty key, while the name and symbol are still passed to the detail
        // screen.
        switch (symbol) {
            case "SI":
                strK = "COMEXSI";
                break;

            case "XAG":
                strK = "";
                break;

            case "XAU":
                strK = "";
                break;

            case "XPD":
                strK = "";
                break;

            case "XPT":
                strK = "";
                break;
        }
        // A final copy is needed because the anonymous click listener can only capture effectively
        // final locals.
        final String finalStrK = strK;
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.goMarketDetailsActivity(mContext, finalStrK, item.getName(), "1", item.getSymbol());
            }
        });
    }
}
