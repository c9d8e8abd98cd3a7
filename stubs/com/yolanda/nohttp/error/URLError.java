// Stand-in for the NoHttp library, written from this app's calls: failure kind reported when the URL is malformed.
package com.yolanda.nohttp.error;

public class URLError extends Exception {

    public URLError(String message) {
        super(message);
    }

    public URLError(String message, Throwable cause) {
        super(message, cause);
    }
}
