// Stand-in for the Baidu player's video view: no player here; starting playback reports an error to the listener, nothing is ever played.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class BVideoView extends View {

    /** The error start() reports: there is no player to play the source. */
    public static final int ERROR_NO_PLAYER = 1;

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    public interface OnPositionUpdateListener {
        boolean onPositionUpdate(long position);
    }

    public interface OnTotalCacheUpdateListener {
        void onTotalCacheUpdate(long size);
    }

    private OnErrorListener onErrorListener;

    public BVideoView(Context context) {
        super(context);
    }

    public BVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setAK(String ak) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setDecodeMode(int mode) {
    }

    public void setVideoPath(String path) {
    }

    public void showCacheInfo(boolean show) {
    }

    public void seekTo(int position) {
    }

    public void start() {
        // Unlike the real player, which decodes and plays the set path, this only posts
        // onError(ERROR_NO_PLAYER, 0) to the main thread, so it arrives after start() returns and
        // goes to whichever error listener is set at that moment.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onErrorListener != null) {
                    onErrorListener.onError(ERROR_NO_PLAYER, 0);
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void stopPlayback() {
    }

    public boolean isPlaying() {
        return false;
    }

    public int getCurrentPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }
}
