/*
 * Stand-in for ViseHttp (com.vise.xsnow.http.callback): the callback every request is given. The app
 * subclasses it anonymously with the reply type as the type argument (e.g.
 * ACallback<BaseTRespCode<ArrayList<MarketInfo>>>); GetRequest reads that argument to parse the JSON
 * body. Both methods are called on the main thread.
 */
package com.vise.xsnow.http.callback;

public abstract class ACallback<T> {

    /** The reply body, parsed into T. */
    public abstract void onSuccess(T data);

    /**
     * The request failed: errCode is the HTTP status for a non-200 reply, -1 for a network error
     * and -2 for a body that could not be parsed into T.
     */
    public abstract void onFail(int errCode, String errMsg);
}
