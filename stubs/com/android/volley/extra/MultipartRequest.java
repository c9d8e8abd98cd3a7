// Stand-in for the volley "extra" add-on, written from this app's calls: a Volley request that posts a MultipartEntity and returns the reply text.
package com.android.volley.extra;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class MultipartRequest extends Request<String> {

    private final Response.Listener<String> mListener;
    private final MultipartEntity mEntity = new MultipartEntity();

    public MultipartRequest(int method, String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    public MultipartEntity getMultiPartEntity() {
        return mEntity;
    }

    @Override
    public String getBodyContentType() {
        return mEntity.getContentType();
    }

    @Override
    public byte[] getBody() {
        try {
            return mEntity.toByteArray();
        } catch (IOException e) {
            VolleyLog.e("multipart body: %s", e.toString());
            return new byte[0];
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            text = new String(response.data);
        }
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
