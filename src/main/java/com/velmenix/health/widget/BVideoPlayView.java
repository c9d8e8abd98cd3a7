/*
 * A video player built entirely in code: a VideoView layered under a title, a danmaku line, an ad
 * image, a chat list and a bottom button bar, all inside a RelativeLayout. setUrl stores the url
 * array and calls play(), which skips empty entries. The error listener moves urlIndex forward and
 * calls play() again until the array runs out, then reports onError. Clicks go through onClick:
 * play and full-screen are handled here and reported through MediaPlayerImpl, and the other
 * buttons only forward to PlayerClickCallBack. The view never calls onPause, onStop or onDestroy
 * itself; the host forwards them.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velmenix.health.bean.ChatInfo;

import java.util.List;

/**
 * Live or recorded video player: a title, the video, an optional ad picture, live chat lines with
 * danmaku, and a bar of play, full-screen, collect, share, message and question buttons. The
 * stream urls are tried in order; an error moves to the next one.
 */
public class BVideoPlayView extends android.widget.RelativeLayout implements View.OnClickListener {

    private final VideoView videoView;
    private final TextView titleTv;
    private final TextView danmakuTv;
    private final ImageView adIv;
    private final ListView chatList;
    private final ArrayAdapter<String> chatAdapter;
    private final Button playBtn, expandBtn, collectBtn, shareBtn, messageBtn, askBtn;
    /**
     * Optional; every call made through it is null-checked first.
     */
    private MediaPlayerImpl mediaPlayerListenr;
    /**
     * When this is null, clicks on collect, share, message, ask and the ad are dropped.
     */
    private PlayerClickCallBack playerClickCallBack;
    /**
     * Candidate stream urls; null until setUrl is called.
     */
    private String[] urls;
    /**
     * Index in urls of the stream being tried; setUrl resets it to 0 and otherwise it only moves
     * forward.
     */
    private int urlIndex;
    /**
     * True while in full screen, meaning setScreenStates was last given state 0.
     */
    private boolean expanded;
    private boolean isCollect;

    public interface MediaPlayerImpl {
        void onExpend();

        void onShrik();

        void OnCompleted();

        void onError();

        void OnStartPlay();

        void LoadMore();
    }

    public interface PlayerClickCallBack {
        void PlayersendMessageCallback(String str);

        void PlayersendAskingCallBack();

        void PlayerAdClickCallBack();

        void PlayerCollectCallBack();

        void PlayerShareCallBack();
    }

    public BVideoPlayView(Context context) {
        this(context, null);
    }

    /**
     * Children are added in drawing order, so each later child is drawn over the earlier ones.
     */
    public BVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The video fills the view and is added first, so all the other children sit on top of it.
        videoView = new VideoView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(videoView, lp);
        titleTv = new TextView(context);
        addView(titleTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        danmakuTv = new TextView(context);
        danmakuTv.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(danmakuTv, lp);
        adIv = new ImageView(context);
        adIv.setVisibility(GONE);
        adIv.setOnClickListener(this);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(adIv, lp);
        chatAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        chatList = new ListView(context);
        chatList.setAdapter(chatAdapter);
        // The chat list stays hidden until setScreenStates enters full screen.
        chatList.setVisibility(GONE);
        chatList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops with the first row visible, the user has reached the top,
                // so the host is asked for older lines; this fires on every such stop.
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && mediaPlayerListenr != null) {
                    mediaPlayerListenr.LoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(chatList, lp);
        // Each button gets width 0 and weight 1 so they share the bar equally; when setUrl hides
        // message and ask, the remaining four share the space.
        LinearLayout bar = new LinearLayout(context);
        playBtn = addButton(bar, "播放");
        expandBtn = addButton(bar, "全屏");
        collectBtn = addButton(bar, "收藏");
        shareBtn = addButton(bar, "分享");
        messageBtn = addButton(bar, "聊天");
        askBtn = addButton(bar, "提问");
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bar, lp);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playBtn.setText("播放");
                if (mediaPlayerListenr != null) {
                    mediaPlayerListenr.OnCompleted();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Falls over to the next url, and play() also skips empty entries. Example: urls
                // {a, "", c} and a fails: urlIndex becomes 1, play skips to 2 and plays c; if c
                // fails too, 2 + 1 is not below 3, so onError is reported.
                if (urls != null && urlIndex + 1 < urls.length) {
                    urlIndex++;
                    play();
                } else {
                    playBtn.setText("播放");
                    if (mediaPlayerListenr != null) {
                        mediaPlayerListenr.onError();
                    }
                }
                // Returning true marks the error as handled, so the completion listener is not
                // also called.
                return true;
            }
        });
    }

    private Button addButton(LinearLayout bar, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(this);
        bar.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setMediaPlayerListenr(MediaPlayerImpl mediaPlayerListenr) {
        this.mediaPlayerListenr = mediaPlayerListenr;
    }

    public void setPlayerClickLinsner(PlayerClickCallBack playerClickCallBack) {
        this.playerClickCallBack = playerClickCallBack;
    }

    /**
     * islive shows the chat and question buttons; type is kept for the caller's play style.
     */
    public void setUrl(boolean islive, int type, String[] url, String adUrl, String title, boolean isCollect) {
        // Replacing urls restarts at the first entry; a null or all-empty array makes play()
        // report onError immediately.
        this.urls = url;
        this.urlIndex = 0;
        titleTv.setText(title);
        messageBtn.setVisibility(islive ? VISIBLE : GONE);
        askBtn.setVisibility(islive ? VISIBLE : GONE);
        SetCollect(isCollect);
        // The ad is shown only for a non-empty adUrl, and ImageLoader fills the picture
        // asynchronously.
        if (!TextUtils.isEmpty(adUrl)) {
            adIv.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(adUrl, adIv);
        } else {
            adIv.setVisibility(GONE);
        }
        play();
    }

    private void play() {
        // Skips null or empty urls from urlIndex onward, because TextUtils.isEmpty treats null as
        // empty.
        while (urls != null && urlIndex < urls.length && TextUtils.isEmpty(urls[urlIndex])) {
            urlIndex++;
        }
        // Nothing is left to try, so onError is reported without touching the video or the button
        // label.
        if (urls == null || urlIndex >= urls.length) {
            if (mediaPlayerListenr != null) {
                mediaPlayerListenr.onError();
            }
            return;
        }
        videoView.setVideoURI(Uri.parse(urls[urlIndex]));
        videoView.start();
        // The label reflects the requested playback and is set before the stream has buffered.
        playBtn.setText("暂停");
    }

    public void SetCollect(boolean collect) {
        // The collect button only asks the callback, so the flag and label change only when the
        // host calls this method.
        isCollect = collect;
        collectBtn.setText(collect ? "已收藏" : "收藏");
    }

    /**
     * 0 means full screen, any other value the small window.
     */
    public void setScreenStates(int state) {
        expanded = state == 0;
        expandBtn.setText(expanded ? "退出全屏" : "全屏");
        // The chat list is visible only in full screen; unlike the button, this method does not
        // notify the listener.
        chatList.setVisibility(expanded ? VISIBLE : GONE);
    }

    /**
     * The page went back to portrait on its own: the player leaves full screen.
     */
    public void setExpenOutSide() {
        // Passing 1 leaves full screen without calling onShrik, because the page already made the
        // change.
        setScreenStates(1);
    }

    public void addDanmaku(String name, String text, boolean self) {
        // An empty or null name shows the text alone.
        danmakuTv.setText(TextUtils.isEmpty(name) ? text : name + "：" + text);
        // Removing the pending clear before posting a new one keeps each line on screen for 5
        // seconds after the latest call; without it, an older clear would blank a newer line
        // early.
        danmakuTv.removeCallbacks(clearDanmaku);
        danmakuTv.postDelayed(clearDanmaku, 5000);
    }

    private final Runnable clearDanmaku = new Runnable() {
        @Override
        public void run() {
            danmakuTv.setText("");
        }
    };

    public void addInfo(ChatInfo info) {
        chatAdapter.add(info.getUsername() + "：" + info.getMessageInfo());
        // Jumps to the last row so the newest line is in view.
        chatList.setSelection(chatAdapter.getCount() - 1);
    }

    /**
     * Older lines from the history go above the ones shown.
     */
    public void addInfos(List<ChatInfo> infos) {
        // Walking backward while inserting at 0 keeps the batch in its own order: for [a, b], b is
        // inserted first and then a above it, giving a, b above the existing lines.
        for (int i = infos.size() - 1; i >= 0; i--) {
            chatAdapter.insert(infos.get(i).getUsername() + "：" + infos.get(i).getMessageInfo(), 0);
        }
    }

    public void onPause() {
        // The label changes only if the video was actually playing.
        if (videoView.isPlaying()) {
            videoView.pause();
            playBtn.setText("播放");
        }
    }

    public void onStop() {
        onPause();
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    @Override
    public void onClick(View v) {
        if (v == playBtn) {
            // A paused video with urls resumes the same stream; with no urls set, the host is
            // asked to start through OnStartPlay.
            if (videoView.isPlaying()) {
                videoView.pause();
                playBtn.setText("播放");
            } else if (urls != null) {
                videoView.start();
                playBtn.setText("暂停");
            } else if (mediaPlayerListenr != null) {
                mediaPlayerListenr.OnStartPlay();
            }
        } else if (v == expandBtn) {
            // setScreenStates updates expanded before the check below, so onExpend is called after
            // entering full screen and onShrik after leaving it.
            setScreenStates(expanded ? 1 : 0);
            if (mediaPlayerListenr != null) {
                if (expanded) {
                    mediaPlayerListenr.onExpend();
                } else {
                    mediaPlayerListenr.onShrik();
                }
            }
        } else if (playerClickCallBack == null) {
            return;
        } else if (v == collectBtn) {
            playerClickCallBack.PlayerCollectCallBack();
        } else if (v == shareBtn) {
            playerClickCallBack.PlayerShareCallBack();
        } else if (v == messageBtn) {
            // The message button passes an empty string, and no text is read here.
            playerClickCallBack.PlayersendMessageCallback("");
        } else if (v == askBtn) {
            playerClickCallBack.PlayersendAskingCallBack();
        } else if (v == adIv) {
            playerClickCallBack.PlayerAdClickCallBack();
        }
    }
}
