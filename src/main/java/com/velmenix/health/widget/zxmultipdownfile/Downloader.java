/*
 * Downloads one URL into a local file. It first asks for the size and pre-sizes the file, then
 * gives each of threadNum threads its own byte range, which fetch requests with a Range header and
 * writes at its offset. The threads share a running byte count, updated under a lock together with
 * each progress callback, and a volatile stop flag that ends every read loop. The public download
 * calls block until all threads have joined.
 */
package com.velmenix.health.widget.zxmultipdownfile;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a file, split over threadNum threads with HTTP Range requests.
 * saveFile is the target file, or with the (dListener, fileName) form the folder to save into.
 */
public class Downloader {

    private final Context context;
    private final String downloadUrl;
    private final File saveFile;
    private final int threadNum;
    private volatile boolean stopped;
    private int downloadedSize;

    public Downloader(Context context, String downloadUrl, File saveFile, int threadNum) {
        this(context, downloadUrl, saveFile, threadNum, true);
    }

    public Downloader(Context context, String downloadUrl, File saveFile, int threadNum, boolean isFile) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        this.saveFile = saveFile;
        // Counts below 1 become 1, so the block division never divides by zero.
        this.threadNum = Math.max(1, threadNum);
    }

    public void stop() {
        stopped = true;
    }

    public void download(DownloadListener listener) throws Exception {
        download(listener, saveFile);
    }

    public void download(DownloadListener listener, String fileName) throws Exception {
        // This form treats saveFile as a folder and creates it before saving fileName inside it.
        saveFile.mkdirs();
        download(listener, new File(saveFile, fileName));
    }

    private void download(final DownloadListener listener, final File file) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(10000);
        // This connection is used only for the length; getContentLength returns -1 when the server
        // sends none, which leads to the failure callback.
        final int total = conn.getContentLength();
        conn.disconnect();
        if (total <= 0) {
            listener.onDownloadFailure("unknown file size");
            return;
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        // Setting the full length first lets each thread seek straight to its own offset.
        raf.setLength(total);
        raf.close();
        downloadedSize = 0;
        // Ceiling division: a total of 10 over 3 threads gives blocks of 4, so the ranges are 0-3,
        // 4-7 and 8-9.
        final int block = (total + threadNum - 1) / threadNum;
        final Exception[] failure = new Exception[1];
        Thread[] threads = new Thread[threadNum];
        for (int i = 0; i < threadNum; i++) {
            final int start = i * block;
            // With more threads than bytes, for example a total of 2 over 3 threads, the last
            // range is start 2 and end 1, which fetch skips.
            final int end = Math.min(total, start + block) - 1;
            threads[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        fetch(file, start, end, total, listener);
                    } catch (Exception e) {
                        failure[0] = e;
                    }
                }
            });
            threads[i].start();
        }
        for (Thread t : threads) {
            t.join();
        }
        // A recorded exception is reported and rethrown only after every thread has joined; a
        // stopped download gets no success callback.
        if (failure[0] != null) {
            listener.onDownloadFailure(String.valueOf(failure[0].getMessage()));
            throw failure[0];
        }
        if (!stopped) {
            listener.onDownloadSuccess();
        }
    }

    private void fetch(File file, int start, int end, int total, DownloadListener listener) throws Exception {
        if (start > end) {
            return;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(10000);
        conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
        InputStream in = conn.getInputStream();
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            // A server without Range support sends the whole body from byte 0.
            int pos = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL ? start : 0;
            raf.seek(pos);
            byte[] buf = new byte[8192];
            int len;
            while (!stopped && pos <= end && (len = in.read(buf)) != -1) {
                // Clamps each chunk so that a thread never writes past its own end, even while the
                // server keeps sending.
                len = Math.min(len, end - pos + 1);
                raf.write(buf, 0, len);
                pos += len;
                // The lock keeps the shared total and the value passed to the callback in step
                // across threads.
                synchronized (this) {
                    downloadedSize += len;
                    listener.onDownloadSize(total, downloadedSize);
                }
            }
        } finally {
            raf.close();
            in.close();
            conn.disconnect();
        }
    }
}
