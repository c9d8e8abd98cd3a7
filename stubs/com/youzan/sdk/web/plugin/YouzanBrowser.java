// Stand-in for the Youzan shop SDK's browser: a WebView that fetches each page it loads from the shop's hosts (the
// backend stand-in here) with the synced session's cookie and shows it; a page that loads with no session synced
// raises the auth event, so that the app signs the user in to the shop.
package com.youzan.sdk.web.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.youzan.sdk.YouzanToken;
import com.youzan.sdk.event.AbsAuthEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class YouzanBrowser extends WebView {

    private AbsAuthEvent authEvent;
    /** "key=value" of the synced session, or null. */
    private String cookie;
    private String page;

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        page = url;
        fetch();
    }

    @Override
    public void reload() {
        super.reload();
        if (page != null) {
            fetch();
        }
    }

    public void subscribe(AbsAuthEvent event) {
        authEvent = event;
    }

    public void sync(YouzanToken token) {
        cookie = token.getCookieKey() + "=" + token.getCookieValue();
    }

    /** Fetches the page on a thread, then shows it on the main thread; with no session the auth event follows. */
    private void fetch() {
        final String url = page;
        final String sent = cookie;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String html;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (sent != null) {
                        connection.setRequestProperty("Cookie", sent);
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                    html = body.toString("UTF-8");
                } catch (IOException e) {
                    html = "<html><body>" + e + "</body></html>";
                }
                final String shown = html;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loadDataWithBaseURL(url, shown, "text/html", "UTF-8", url);
                        if (sent == null && authEvent != null) {
                            authEvent.call(YouzanBrowser.this, true);
                        }
                    }
                });
            }
        }).start();
    }
}
