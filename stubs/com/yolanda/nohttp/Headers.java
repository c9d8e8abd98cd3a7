// Stand-in for the NoHttp library, written from this app's calls: status code and header fields of a reply.
package com.yolanda.nohttp;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Headers {

    private final int mResponseCode;
    private final Map<String, List<String>> mFields;

    public Headers(int responseCode, Map<String, List<String>> fields) {
        mResponseCode = responseCode;
        mFields = fields != null ? fields : Collections.<String, List<String>>emptyMap();
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    /** First value of a header field, matched without regard to case, or null. */
    public String getValue(String name) {
        for (Map.Entry<String, List<String>> e : mFields.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }
}
