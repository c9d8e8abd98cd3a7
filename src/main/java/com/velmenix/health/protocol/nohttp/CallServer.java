/*
 * Keeps one NoHttp request queue behind a lazily created singleton; getRequestInstance is
 * synchronized, so concurrent first calls still create a single instance. add wraps the caller's
 * HttpListener in an HttpResponseListener built with the activity, the request and the cancel and
 * loading flags, then queues the request under the what code.
 */
package com.velmenix.health.protocol.nohttp;

import android.support.v4.app.FragmentActivity;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

/**
 * NoHttp请求队列的单例，回调经HttpResponseListener转给调用方
 */
public class CallServer {

    private static CallServer callServer;

    private RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    public synchronized static CallServer getRequestInstance() {
        if (callServer == null) {
            callServer = new CallServer();
        }
        return callServer;
    }

    /**
     * 添加一个请求到请求队列
     *
     * @param activity  用于错误提示，可为null
     * @param what      用来标志请求，回调时原样返回
     * @param request   请求对象
     * @param callback  结果回调
     * @param canCancel 是否能被用户取消
     * @param isLoading 是否显示加载框
     */
    public <T> void add(FragmentActivity activity, int what, Request<T> request, HttpListener<T> callback,
                        boolean canCancel, boolean isLoading) {
        requestQueue.add(what, request, new HttpResponseListener<T>(activity, request, callback, canCancel, isLoading));
    }
}
