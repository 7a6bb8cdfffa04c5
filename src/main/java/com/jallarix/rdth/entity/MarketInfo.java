package com.jallarix.rdth.entity;

import java.io.Serializable;

/**
 * One quote row of futures_list, read by Gson. Prices are strings; pricechange is the change as a
 * fraction of prev (e.g. "0.0123" for +1.23%), also a string.
 */
public class MarketInfo implements Serializable {

    private String name;
    private String symbol;
    private String last;
    private String prev;
    private String pricechange;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getPrev() {
        return prev;
    }

    public void setPrev(String prev) {
        this.prev = prev;
    }

    public String getPricechange() {
        return pricechange;
    }

    public void setPricechange(String pricechange) {
        this.pricechange = pricechange;
    }
}
