/*
 * Gives each upload callback a default body that only writes a debug log line with the request's
 * what code, plus the progress value for onProgress, so subclasses override just the callbacks
 * they need.
 */
package com.velmenix.health.widget;

import com.yolanda.nohttp.OnUploadListener;

/**
 * 上传监听
 */
public abstract class SimpleUploadListener implements OnUploadListener {
    @Override
    public void onStart(int what) {
        android.util.Log.d("chen", "onStart: what="+what);
    }

    @Override
    public void onCancel(int what) {
        android.util.Log.d("chen", "onCancel: what="+what);
    }

    @Override
    public void onProgress(int what, int progress) {
        android.util.Log.d("chen", "onProgress: what="+what+"progress="+progress);
    }

    @Override
    public void onFinish(int what) {
        android.util.Log.d("chen", "onFinish: what="+what);
    }

    @Override
    public void onError(int what, Exception exception) {
        android.util.Log.d("chen", "onError: what="+what);
    }
}
