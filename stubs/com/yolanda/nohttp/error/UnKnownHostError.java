// Stand-in for the NoHttp library, written from this app's calls: failure kind reported when the host name did not resolve.
package com.yolanda.nohttp.error;

public class UnKnownHostError extends Exception {

    public UnKnownHostError(String message) {
        super(message);
    }

    public UnKnownHostError(String message, Throwable cause) {
        super(message, cause);
    }
}
