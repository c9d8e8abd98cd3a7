/*
 * Downloads one URL on a single connection, keeping progress in FileService under key 1 so a later
 * run can resume. The constructor reads the content length with its own connection and rejects
 * unknown sizes. download writes from the logged offset and updates the log and the listener after
 * each chunk. On completion it swaps the log entry for a finished-file record. exit, called from
 * another thread, ends the loop and keeps the log.
 */
package com.velmenix.health.widget.basetools.download;

import android.content.Context;

import com.velmenix.health.db.DownloadFiles;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads one URL into saveFile, resuming from the length FileService logged for it, and
 * records the finished file.
 */
public class FileDownloader {

    private final FileService fileService;
    private final String downloadUrl;
    private final File saveFile;
    private final long fileSize;
    /**
     * volatile so a call to exit from another thread is seen by the read loop.
     */
    private volatile boolean exit;

    public FileDownloader(Context context, String downloadUrl, File saveFile, int threadNum) throws Exception {
        this.fileService = new FileService(context);
        this.downloadUrl = downloadUrl;
        this.saveFile = saveFile;
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(10000);
        // getContentLength returns -1 when the server sends no length, and the check below turns
        // that into an exception.
        fileSize = conn.getContentLength();
        conn.disconnect();
        if (fileSize <= 0) {
            throw new RuntimeException("unknown file size");
        }
    }

    public long getFileSize() {
        return fileSize;
    }

    public void exit() {
        exit = true;
    }

    public void download(DownloadTask.DownloadInterface listener) throws Exception {
        // Reads the byte count logged under key 1, the only key this class uses.
        Long logged = fileService.getData(downloadUrl).get(1);
        // A missing count, or one larger than the current file size, restarts the download from 0.
        long done = logged == null || logged > fileSize ? 0 : logged;
        Map<Integer, Long> data = new HashMap<Integer, Long>();
        data.put(1, done);
        // Saves the starting entry before any transfer, so the per-chunk updates have an entry to
        // change.
        fileService.save(downloadUrl, data, fileSize);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setRequestProperty("Range", "bytes=" + done + "-");
            // A server that ignores Range sends the whole body with a status other than 206, so
            // writing restarts at offset 0 over the old bytes.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                done = 0;
            }
            InputStream in = conn.getInputStream();
            RandomAccessFile raf = new RandomAccessFile(saveFile, "rw");
            try {
                raf.seek(done);
                byte[] buf = new byte[8192];
                int len;
                // exit is checked before each read. Stopping this way leaves the logged count in
                // place for the next download call.
                while (!exit && (len = in.read(buf)) != -1) {
                    raf.write(buf, 0, len);
                    done += len;
                    fileService.update(downloadUrl, 1, done);
                    listener.progress(done, downloadUrl);
                }
            } finally {
                raf.close();
                in.close();
                conn.disconnect();
            }
            // The finished-file record is written only when the loop ended without exit and at
            // least fileSize bytes were written.
            if (!exit && done >= fileSize) {
                fileService.delete(downloadUrl);
                DownloadFiles files = fileService.insertDoneFile(downloadUrl, saveFile.getAbsolutePath(), fileSize);
                listener.done(fileSize, files, downloadUrl);
            }
        } catch (Exception e) {
            // The listener hears about the failure first, and then the exception is thrown again
            // so the caller sees it too.
            listener.failing(e, downloadUrl);
            throw e;
        }
    }
}
