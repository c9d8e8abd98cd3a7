package com.velmenix.health.widget;

import com.velmenix.health.protocol.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Response;

/**
 * Leaves onFailed empty so subclasses only implement the remaining callbacks.
 */
public abstract class SimpleHttpListener<T> implements HttpListener<T> {

    /**
     * 失败回调。
     *
     * @param what     标志。
     * @param response 服务器返回的数据。
     */
    @Override
    public void onFailed(int what, Response<T> response) {
    }
}
