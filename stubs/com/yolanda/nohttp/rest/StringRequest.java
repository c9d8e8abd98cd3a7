// Stand-in for the NoHttp library, written from this app's calls: a request whose result is the reply text.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringRequest extends Request<String> {

    private static final Pattern CHARSET = Pattern.compile("charset=([\\w-]+)", Pattern.CASE_INSENSITIVE);

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    public String parseResponse(Headers headers, byte[] body) throws Exception {
        String charset = "UTF-8";
        String type = headers.getValue("Content-Type");
        if (type != null) {
            Matcher m = CHARSET.matcher(type);
            if (m.find()) {
                charset = m.group(1);
            }
        }
        return new String(body, charset);
    }
}
