// Stand-in for the Youzan shop SDK's session token: it holds the token parts the app got from the shop login.
package com.youzan.sdk;

public class YouzanToken {

    private String accessToken;
    private String cookieKey;
    private String cookieValue;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }
}
