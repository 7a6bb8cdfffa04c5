/*
 * Stand-in for ViseHttp (com.vise.xsnow.http.callback): the request callback; its type argument is the JSON
 * reply type. onFail gets the HTTP status, -1 (network error) or -2 (unparsable body). Runs on the main thread.
 */
package com.vise.xsnow.http.callback;

public abstract class ACallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFail(int errCode, String errMsg);
}
