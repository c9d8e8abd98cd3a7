// Stand-in for the NoHttp library, written from this app's calls: HTTP methods.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST, PUT, DELETE, HEAD
}
