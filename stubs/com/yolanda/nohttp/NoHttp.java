// Stand-in for the NoHttp library, written from this app's calls: factory of requests and request queues.
package com.yolanda.nohttp;

import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.StringRequest;

public final class NoHttp {

    private NoHttp() {
    }

    public static Request<String> createStringRequest(String url) {
        return new StringRequest(url, RequestMethod.GET);
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(3);
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }
}
