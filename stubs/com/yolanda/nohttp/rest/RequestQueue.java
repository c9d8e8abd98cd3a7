// Stand-in for the NoHttp library, written from this app's calls: runs requests on worker threads and calls back on the main thread.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private final ExecutorService mExecutor;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Set<Request<?>> mActive = java.util.Collections.newSetFromMap(new ConcurrentHashMap<Request<?>, Boolean>());

    public RequestQueue(int threads) {
        mExecutor = Executors.newFixedThreadPool(Math.max(1, threads));
    }

    /** Runs the request; the listener hears onStart, then onSucceed or onFailed, then onFinish. */
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        mActive.add(request);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    mActive.remove(request);
                    return;
                }
                post(listener, new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what);
                    }
                });
                Response<T> response;
                try {
                    Object[] reply = request.execute();
                    Headers headers = (Headers) reply[0];
                    T result;
                    try {
                        result = request.parseResponse(headers, (byte[]) reply[1]);
                        response = new Response<>(request, headers, result, null);
                    } catch (Exception e) {
                        response = new Response<>(request, headers, null, new ParseError(e.toString(), e));
                    }
                } catch (IOException e) {
                    response = new Response<>(request, new Headers(0, null), null, translate(e));
                }
                mActive.remove(request);
                if (request.isCanceled()) {
                    return;
                }
                final Response<T> done = response;
                post(listener, new Runnable() {
                    @Override
                    public void run() {
                        if (done.isSucceed()) {
                            listener.onSucceed(what, done);
                        } else {
                            listener.onFailed(what, done);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    public void cancelAll() {
        for (Request<?> r : mActive) {
            r.cancel();
        }
    }

    /** Cancels what is queued and takes no more requests. */
    public void stop() {
        cancelAll();
        mExecutor.shutdown();
    }

    private void post(OnResponseListener<?> listener, Runnable r) {
        if (listener != null) {
            mMain.post(r);
        }
    }

    private static Exception translate(IOException e) {
        if (e instanceof SocketTimeoutException) {
            return new TimeoutError(e.toString(), e);
        }
        if (e instanceof UnknownHostException) {
            return new UnKnownHostError(e.toString(), e);
        }
        if (e instanceof MalformedURLException) {
            return new URLError(e.toString(), e);
        }
        if (e instanceof ProtocolException) {
            return e;
        }
        return new NetworkError(e.toString(), e);
    }
}
