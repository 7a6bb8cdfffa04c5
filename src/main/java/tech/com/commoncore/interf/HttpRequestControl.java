package tech.com.commoncore.interf;

import java.util.List;

/**
 * 列表请求结果的全局处理:刷新、分页、空布局、错误布局
 */
public interface HttpRequestControl {

    /**
     * 请求失败(错误码和错误信息)
     */
    void httpRequestError(IHttpRequestControl iHttpRequestControl, String message, String request);

    /**
     * 请求失败(异常)
     */
    void httpRequestError(IHttpRequestControl iHttpRequestControl, Throwable throwable);

    /**
     * 请求成功
     */
    void httpRequestSuccess(IHttpRequestControl iHttpRequestControl, List<?> list, OnHttpRequestListener listener);
}
