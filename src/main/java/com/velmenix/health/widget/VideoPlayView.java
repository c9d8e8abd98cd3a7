/*
 * Wraps a VideoView that fills the layout and has a standard MediaController; setUrl parses the
 * address and starts playback. Completion and playback errors go to the listener given to
 * setMediaPlayerListenr, when one is set. Of the listener's four methods, this view calls only
 * onComlept and onError.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays one video with the system player and its controls; reports completion and errors.
 */
public class VideoPlayView extends android.widget.RelativeLayout {

    private final VideoView videoView;
    /**
     * May be null; both callbacks check it before calling.
     */
    private MediaPlayerImpl mediaPlayerListenr;

    public interface MediaPlayerImpl {
        void onError();

        void onExpend();

        void onShrik();

        void onComlept();
    }

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(videoView, lp);
        videoView.setMediaController(new MediaController(context));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaPlayerListenr != null) {
                    mediaPlayerListenr.onComlept();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mediaPlayerListenr != null) {
                    mediaPlayerListenr.onError();
                }
                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog.
                return true;
            }
        });
    }

    public void setMediaPlayerListenr(MediaPlayerImpl mediaPlayerListenr) {
        this.mediaPlayerListenr = mediaPlayerListenr;
    }

    public void setUrl(String url) {
        if (url == null) {
            // A null URL is ignored and leaves the view as it was.
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        // start is called straight after setVideoURI; VideoView begins playback once the player is
        // prepared.
        videoView.start();
    }
}
