// Stand-in for the NoHttp library, written from this app's calls: progress of one uploaded file, called on the main thread.
package com.yolanda.nohttp;

public interface OnUploadListener {

    void onStart(int what);

    void onCancel(int what);

    /** progress is 0..100. */
    void onProgress(int what, int progress);

    void onFinish(int what);

    void onError(int what, Exception exception);
}
