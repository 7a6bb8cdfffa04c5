/*
 * Holds the endpoint strings for the app's HTTP requests: one base host, plus relative paths that
 * requests resolve against it, plus three absolute page addresses.
 */
package com.jallarix.rdth.constant;

public class Api {
    /**
     * This is read once, when the class initializes, from the api.base.url system property, and
     * falls back to the built-in host. Setting the property later changes nothing.
     */
    public static final String BASE_URL = System.getProperty("api.base.url", "http://data.quotes.example/");
    public static final String GET_CJSJ = "yapi/index/cjevent";     //实时警示
    public static final String CJRL = "yapi/index/cjrl";     //财经日历
    /**
     * Paths that end in '?' expect the caller to append the query string directly after them.
     */
    public static final String WEATHER = "yapi/weather?";       //天气
    public static final String REAL_TIME_SCAN = "yapi/article/alist?";       //实时扫描
    public static final String NEWS_SCAN = "yapi/article/alist/cid/1/limit";       //新闻扫描
    public static final String HOT_ANALYST_ARTICLE = "yapi/article/alist/?";          //热门分析师文章
    public static final String ARTICLE_LIST = "yapi/article/alistpage";          //文章列表
    public static final String MARKET_URL_X = "yapi/exchange/forex?"; //外汇数据
    public static final String MARKET_URL = "yapi/Foreign/futures_list?";     //外盘行情
    public static final String CN_FUTURES = "yapi/exchange/lists?type=sh";     //国内期货行情
    public static final String GET_FUTURE_LIST = "yapi/exchange/lists";     //国内期货列表
    /**
     * These are absolute addresses, unlike the relative paths above; the last two end in a query
     * key, so callers append only its value.
     */
    public static final String GET_FUTURE_DETAIL = "http://stock.quotes.example/home/charts";     //国内期货详情
    public static final String HTML_F_KLINE = "http://stock.quotes.example/home/charts?symbol=";           //国外期货详情
    public static final String HTML_CN_KLINE = "http://stock.quotes.example/home/charts?param=";
}
