// Stand-in for the NoHttp library, written from this app's calls: failure kind reported when the reply could not be turned into the result type.
package com.yolanda.nohttp.error;

public class ParseError extends Exception {

    public ParseError(String message) {
        super(message);
    }

    public ParseError(String message, Throwable cause) {
        super(message, cause);
    }
}
