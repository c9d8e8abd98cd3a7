package com.velmenix.health.protocol.nohttp;

import com.yolanda.nohttp.rest.Response;

/**
 * Callback passed through from the request layer. The what value identifies which request produced
 * the response.
 */
public interface HttpListener<T> {

    /**
     * 成功的回调。
     *
     * @param what     标志。
     * @param response 服务器返回的数据。
     */
    void onSucceed(int what, Response<T> response);

    /**
     * 失败的回调。
     *
     * @param what     标志。
     * @param response 服务器返回的数据。
     */
    void onFailed(int what, Response<T> response);

}
