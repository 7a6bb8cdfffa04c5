/*
 * Callbacks a request handler fires to report a page's outcome.
 */
package tech.com.commoncore.interf;

/**
 * 请求结果回调:空数据 / 没有更多 / 下一批
 */
public interface OnHttpRequestListener {

    void onEmpty();

    void onNoMore();

    void onNext();
}
