/*
 * Downloads a file, given as a path relative to a fixed HTTP host, into Constants.BASE_PATH on a
 * background thread and reports the outcome through a Handler. addThread builds the local file
 * name from the last URL segment. If that file already exists it does nothing; otherwise it starts
 * a DownThread. The thread reads the shared url, filename, total, count and cancel fields of the
 * outer object. Callers must therefore not start another download or change these fields while one
 * is running.
 */
package com.velmenix.guahao.net;

import android.os.Handler;

import com.velmenix.guahao.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 实现数据的下载操作
 *
 */
public class LoadFile {

    public static final int GUI_STOP_NOTIFIER = 100;
    public static final int GUI_ERROR_NOTIFIER = -100;

    private String url;
    private String filename = Constants.BASE_PATH;
    private long total;
    private int count = 0;
    private boolean cancel = false;
    private DownThread downthread;
    private Handler mHandler;

    public LoadFile(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void addThread(String url) {

        // Reset on every call so repeated downloads do not append segments to the previous name;
        // for example "img/a.png" becomes BASE_PATH + "a.png".
        filename = Constants.BASE_PATH;
        this.url = url;


        try {
            String[] urls = url.split("/");
            filename += urls[urls.length - 1];//得到下载地址名

        } catch (Exception e) {
            e.printStackTrace();
        }


        File file = new File(filename);
        // When the file already exists no thread starts and no message reaches the handler.
        if (file != null && file.exists()) {
            // 文件已存在，不再下载
        } else {
            downthread = new DownThread();
            downthread.start();
        }


    }


    /**
     * Streams the response body to the file in 1 KB chunks and posts exactly one of the two
     * notifier codes, or none when the body is empty.
     */
    class DownThread extends Thread {


        private File file;

        @Override
        public void run() {
            InputStream is = null;
            String srurl = "http://www.health-portal.example//" + url;
            HttpClient client = new DefaultHttpClient();
            HttpGet getMethod = new HttpGet(srurl);

            try {
                HttpResponse httpResponse = client.execute(getMethod);
                int i = httpResponse.getStatusLine().getStatusCode();

                if (i == HttpStatus.SC_OK) {
                    HttpEntity entity = httpResponse.getEntity();

                    // HttpEntity reports a negative length when the size is unknown; total and
                    // count are reset per download.
                    total = entity.getContentLength();
                    count = 0;
                    is = entity.getContent();

                    // A zero-length body creates no file and sends no message.
                    if (is != null && total != 0) {
                        file = new File(filename);

                        FileOutputStream fileOutputStream = new FileOutputStream(
                                file);
                        byte[] buf = new byte[1024];
                        int ch = 0;
                        while ((ch = is.read(buf)) != -1) {

                            // Cancellation is checked once per chunk. The exception routes into
                            // the catch block, which reports an error and removes the partial
                            // file.
                            if (cancel)
                                throw new InterruptedException();
                            count += ch;


                            fileOutputStream.write(buf, 0, ch);

                        }

                        // When the length is unknown (total < 0), reaching the end of the stream
                        // counts as success.
                        if (count == total || total < 0)
                            mHandler.sendEmptyMessage(GUI_STOP_NOTIFIER);

                        fileOutputStream.flush();
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    }
                } else {
                    throw new IOException("StatusCode!=200");
                }

            } catch (Exception e) {

                // This is reached for any failure, including a non-200 status and cancellation.
                mHandler.sendEmptyMessage(GUI_ERROR_NOTIFIER);
                if (file != null && file.exists())
                    file.delete();

            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        private void setCancel(boolean isCancel) {
            cancel = isCancel;
        }
    }


}
