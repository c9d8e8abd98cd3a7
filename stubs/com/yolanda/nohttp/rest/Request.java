// Stand-in for the NoHttp library, written from this app's calls: an HTTP request with string and file parameters, run over HttpURLConnection.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.BasicBinary;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Parameters go in the query string for GET and HEAD; otherwise in a form body, multipart when a
 * binary part was added.
 */
public abstract class Request<T> {

    private final String mUrl;
    private final RequestMethod mMethod;
    private final List<Object[]> mParams = new ArrayList<>();
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private int mConnectTimeout = 10000;
    private int mReadTimeout = 10000;
    private volatile boolean mCanceled;

    protected Request(String url, RequestMethod method) {
        mUrl = url;
        mMethod = method;
    }

    public String url() {
        return mUrl;
    }

    public RequestMethod getRequestMethod() {
        return mMethod;
    }

    public Request<T> add(String key, String value) {
        mParams.add(new Object[]{key, value});
        return this;
    }

    public Request<T> add(String key, int value) {
        return add(key, String.valueOf(value));
    }

    public Request<T> add(String key, BasicBinary binary) {
        mParams.add(new Object[]{key, binary});
        return this;
    }

    public Request<T> addHeader(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    public void setConnectTimeout(int millis) {
        mConnectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        mReadTimeout = millis;
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /** Turns the reply body into the result; an exception here is reported as a ParseError. */
    public abstract T parseResponse(Headers headers, byte[] body) throws Exception;

    /** Sends the request and reads the reply; status codes of 400 and more are returned too. */
    Object[] execute() throws IOException {
        // Every request here goes to the network, because this stub keeps no reply cache, unlike
        // NoHttp, whose cache modes can answer from a stored reply or report NotFoundCacheError
        // when none is stored.
        boolean inBody = mMethod != RequestMethod.GET && mMethod != RequestMethod.HEAD;
        String url = mUrl;
        if (!inBody && !mParams.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + formEncoded();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(mMethod.name());
            conn.setConnectTimeout(mConnectTimeout);
            conn.setReadTimeout(mReadTimeout);
            for (Map.Entry<String, String> h : mHeaders.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (inBody) {
                conn.setDoOutput(true);
                boolean multipart = false;
                for (Object[] p : mParams) {
                    multipart |= p[1] instanceof BasicBinary;
                }
                if (multipart) {
                    String boundary = "----nohttp" + UUID.randomUUID().toString().replace("-", "");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    conn.setChunkedStreamingMode(8192);
                    OutputStream out = conn.getOutputStream();
                    writeMultipart(out, boundary);
                    out.close();
                } else {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(formEncoded().getBytes("UTF-8"));
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    body.write(buf, 0, n);
                }
                in.close();
            }
            return new Object[]{new Headers(code, conn.getHeaderFields()), body.toByteArray()};
        } finally {
            conn.disconnect();
        }
    }

    private String formEncoded() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Object[] p : mParams) {
            if (p[1] instanceof String) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode((String) p[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode((String) p[1], "UTF-8"));
            }
        }
        return sb.toString();
    }

    private void writeMultipart(OutputStream out, String boundary) throws IOException {
        for (Object[] p : mParams) {
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(p[0]).append('"');
            if (p[1] instanceof BasicBinary) {
                BasicBinary binary = (BasicBinary) p[1];
                head.append("; filename=\"").append(binary.getFileName()).append("\"\r\n")
                        .append("Content-Type: ").append(binary.getMimeType()).append("\r\n\r\n");
                out.write(head.toString().getBytes("UTF-8"));
                binary.writeTo(out);
            } else {
                head.append("\r\n\r\n").append(p[1]);
                out.write(head.toString().getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
    }
}
