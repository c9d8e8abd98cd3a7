// Stand-in for the NoHttp library, written from this app's calls: failure kind reported when the connection to the server failed.
package com.yolanda.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message) {
        super(message);
    }

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
