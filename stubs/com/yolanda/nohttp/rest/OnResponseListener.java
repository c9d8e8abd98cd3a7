// Stand-in for the NoHttp library, written from this app's calls: callbacks of a queued request, called on the main thread.
package com.yolanda.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
