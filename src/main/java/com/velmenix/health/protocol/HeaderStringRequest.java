/*
 * A Volley string request that sends the app's versionName and a fixed device tag with every call,
 * and reads every response body as UTF-8.
 */
package com.velmenix.health.protocol;

import android.content.pm.PackageManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.velmenix.health.WishCloudApplication;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 带客户端请求头（版本号、设备类型）的字符串请求，响应按UTF-8解析
 */
public class HeaderStringRequest extends StringRequest {

    public HeaderStringRequest(int method, String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Copied into a new HashMap so entries can be added without changing the map the base
        // class returns.
        Map<String, String> headers = new HashMap<String, String>(super.getHeaders());
        try {
            WishCloudApplication app = WishCloudApplication.getInstance();
            headers.put("version", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, only the version header is left out.
            e.printStackTrace();
        }
        headers.put("device", "android|user_app");
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Any charset named in the response headers is ignored; the cache headers still come
            // from the response.
            parsed = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
