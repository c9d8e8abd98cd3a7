/*
 * Plays a chat video or audio clip whose address arrives in the launching intent, and closes the
 * screen when playback completes. The activity registers itself as the player's listener, then
 * hands over the address in a task queued on the view, so loading starts only after onCreate
 * returns.
 */
package com.velmenix.health.activity;

import android.os.Bundle;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.VideoPlayView;

/**
 * 聊天界面视音频播放界面
 */
public class InquirySessionVideoPlayActivity extends BaseActivity implements VideoPlayView.MediaPlayerImpl {

    @ViewBindHelper.ViewID(R.id.VideoPlayView)
    private VideoPlayView mVideoPlayView;

    private String videoUrl;//视频地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is absent; passed to the player unchanged.
        videoUrl = getIntent().getStringExtra(Constant.KEY_VIDEO_URL);
        setContentView(R.layout.activity_inquiry_session_video_play);
        mVideoPlayView.setMediaPlayerListenr(this);
        mVideoPlayView.post(new Runnable() {
            @Override
            public void run() {
                mVideoPlayView.setUrl(videoUrl);
            }
        });
    }

    @Override
    public void onError() {

    }

    @Override
    public void onExpend() {

    }

    @Override
    public void onShrik() {

    }

    @Override
    public void onComlept() {
        // Completion is the only callback here that ends the screen.
        finish();
    }
}
