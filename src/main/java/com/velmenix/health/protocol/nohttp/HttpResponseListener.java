/*
 * Wraps a caller's HttpListener as a NoHttp OnResponseListener and shows toast messages before
 * forwarding each result. onSucceed shows the status code for responses above 400 but still
 * forwards them as successes, so callers must check the code themselves. onFailed picks a message
 * by exception type, logs the exception message, then forwards the failure. Toasts need a non-null
 * activity and forwarding needs a non-null callback; either one can be missing without stopping
 * the other.
 */
package com.velmenix.health.protocol.nohttp;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.net.ProtocolException;

public class HttpResponseListener<T> implements OnResponseListener<T> {

    private FragmentActivity mActivity;
    private Request<?> mRequest;
    /**
     * May be null; both outcome methods check it before forwarding.
     */
    private HttpListener<T> callback;

    /**
     * @param activity activity.
     * @param request  请求对象。
     * @param callback 回调函数。
     */
    public HttpResponseListener( FragmentActivity activity, Request<?> request, HttpListener<T> callback,
                                 boolean canCancel, boolean isLoading) {
        this.mActivity = activity;
        this.mRequest = request;
        this.callback = callback;
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
        // Codes up to and including 400 raise no toast, so a 400 response reaches the callback
        // without any message.
        int responseCode = response.getHeaders().getResponseCode();// 服务器响应码。
        // 根据响应码判断请求的结果。
        if (responseCode > 400 && mActivity != null){
            // A 405 gets a fixed message; any other code above 400 is shown as its bare number, so
            // a 404 toast reads "404".
            if (responseCode == 405){
                Toast.makeText(mActivity, "服务器不支持", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(mActivity, responseCode + "", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every status, so an error response still arrives through onSucceed.
        if (callback != null)
            callback.onSucceed(what, response);
    }

    @Override
    public void onFailed(int what, Response<T> response) {
        Exception exception = response.getException();// 错误异常。
        if (mActivity != null){
            // The checks run top to bottom and stop at the first match. UnKnownHostError and
            // URLError share one message, and a missing cache entry reuses the timeout message.
            if (exception instanceof NetworkError) {// 网络不好
                Toast.makeText(mActivity, "断网了亲", Toast.LENGTH_SHORT).show();
            } else if (exception instanceof TimeoutError) {// 请求超时
                Toast.makeText(mActivity, "请求超时", Toast.LENGTH_SHORT).show();
            } else if (exception instanceof UnKnownHostError) {// 找不到服务器
                Toast.makeText(mActivity, "找不到服务器", Toast.LENGTH_SHORT).show();
            } else if (exception instanceof URLError) {// URL是错的
                Toast.makeText(mActivity, "找不到服务器", Toast.LENGTH_SHORT).show();
            } else if (exception instanceof NotFoundCacheError) {
                // 这个异常只会在仅仅查找缓存时没有找到缓存时返回
                Toast.makeText(mActivity, "请求超时", Toast.LENGTH_SHORT).show();
            } else if (exception instanceof ProtocolException) {
                Toast.makeText(mActivity, "请求不支持", Toast.LENGTH_SHORT).show();
            } else if (exception instanceof ParseError) {
                Toast.makeText(mActivity, "数据错误", Toast.LENGTH_SHORT).show();
            } else {
                // Reached for any other exception type, and also when the exception is null, since
                // instanceof is false for null.
                Toast.makeText(mActivity, "位置异常", Toast.LENGTH_SHORT).show();
            }
        }
        // Logs whether or not a toast was shown.
        Logger.e("错误：" + exception.getMessage());
        if (callback != null)
            callback.onFailed(what, response);
    }

    @Override
    public void onFinish(int what) {
    }

}
