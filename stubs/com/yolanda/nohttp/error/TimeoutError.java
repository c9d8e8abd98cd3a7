// Stand-in for the NoHttp library, written from this app's calls: failure kind reported when the server did not answer in time.
package com.yolanda.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError(String message) {
        super(message);
    }

    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
