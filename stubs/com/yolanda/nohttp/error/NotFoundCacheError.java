// Stand-in for the NoHttp library, written from this app's calls: failure kind reported when a cache-only request found no cached reply.
package com.yolanda.nohttp.error;

public class NotFoundCacheError extends Exception {

    public NotFoundCacheError(String message) {
        super(message);
    }

    public NotFoundCacheError(String message, Throwable cause) {
        super(message, cause);
    }
}
