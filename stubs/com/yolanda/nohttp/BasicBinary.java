// Stand-in for the NoHttp library, written from this app's calls: a file-like part of an upload that reports its progress.
package com.yolanda.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BasicBinary {

    private int mWhat;
    private OnUploadListener mListener;

    public void setUploadListener(int what, OnUploadListener listener) {
        mWhat = what;
        mListener = listener;
    }

    public abstract String getFileName();

    public abstract String getMimeType();

    public abstract long getLength();

    protected abstract InputStream getInputStream() throws IOException;

    /** Copies the content to out, telling the listener of start, progress, finish or error. */
    public void writeTo(OutputStream out) throws IOException {
        notify(0, -1, null);
        InputStream in = null;
        try {
            in = getInputStream();
            long total = Math.max(1, getLength());
            long done = 0;
            int last = -1;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                int percent = (int) (done * 100 / total);
                if (percent != last) {
                    last = percent;
                    notify(1, percent, null);
                }
            }
            notify(2, 100, null);
        } catch (IOException e) {
            notify(3, -1, e);
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    void cancelled() {
        notify(4, -1, null);
    }

    private void notify(final int kind, final int progress, final Exception error) {
        final OnUploadListener l = mListener;
        if (l == null) {
            return;
        }
        final int what = mWhat;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                switch (kind) {
                    case 0: l.onStart(what); break;
                    case 1: l.onProgress(what, progress); break;
                    case 2: l.onFinish(what); break;
                    case 3: l.onError(what, error); break;
                    default: l.onCancel(what); break;
                }
            }
        });
    }
}
