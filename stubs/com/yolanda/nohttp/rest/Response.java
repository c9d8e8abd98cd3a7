// Stand-in for the NoHttp library, written from this app's calls: result of a request (value or exception, and the reply headers).
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

public class Response<T> {

    private final Request<T> mRequest;
    private final Headers mHeaders;
    private final T mResult;
    private final Exception mException;

    public Response(Request<T> request, Headers headers, T result, Exception exception) {
        mRequest = request;
        mHeaders = headers;
        mResult = result;
        mException = exception;
    }

    public Request<T> request() {
        return mRequest;
    }

    public boolean isSucceed() {
        return mException == null;
    }

    /** Status code 0 and no fields when no reply was read. */
    public Headers getHeaders() {
        return mHeaders;
    }

    public T get() {
        return mResult;
    }

    public Exception getException() {
        return mException;
    }
}
