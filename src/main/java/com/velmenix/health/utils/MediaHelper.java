/*
 * Records microphone audio to AMR files and plays clips through one shared MediaPlayer, switching
 * a chat bubble's speaker icon and animation. Recording needs init(path) first, then record, which
 * starts a main-looper polling loop that samples the recorder's maximum amplitude every 100 ms;
 * ten samples that are all zero are reported as a likely missing microphone permission through
 * RecordNoPermissionCallback. destroyMediaRecorder releases the recorder and returns the elapsed
 * recording time. Playback methods reuse the player and reset it before each new source, and the
 * last path, animation and icon are remembered so a repeat tap pauses and a tap on another clip
 * resets the previous icon.
 */
package com.velmenix.health.utils;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.velmenix.health.R;
import com.velmenix.health.bean.ChatInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * 录制和播放音频的帮助类
 */
public class MediaHelper {
    private final static String TAG = "MediaRecorderHelper";
    private MediaRecorder mediaRecorder;
    private String path;
    /**
     * Animation passed to the most recent icon-aware playSound call.
     */
    public AnimationDrawable animation;
    public MediaPlayer mMediaPlayer;
    /**
     * Icon of the clip most recently started; reset to its first frame when another clip takes
     * over or the same clip is paused.
     */
    public ImageView lastsoundIv;
    /**
     * Set when the recorder starts; destroyMediaRecorder subtracts it from the release time.
     */
    private long startTime;
    // 标识，录音设备是否已初始化
    private boolean mMediaRecorderAvailable;

    /**
     * 响应开始播放录音事件
     *
     * @param mp
     */
    private final MediaPlayer.OnPreparedListener mPrepareListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // getDuration gives -1 when the length is unknown, so only a positive length starts
            // playback.
            if (mp.getDuration() > 0) {
                mp.start();
            }
        }
    };

    // 上一次播放的录音状态
    String lastabsolutePath = "";
    int lastFlag;
    /**
     * Animation of the clip most recently started, stopped when a different clip interrupts it.
     */
    AnimationDrawable lastAnimation = null;

    /**
     * 播放录音
     *
     * @param absolutePath
     */
    public void playSound(String absolutePath, ImageView soundIv, AnimationDrawable _animaition, final ChatInfo.Direction type) {
        this.animation = _animaition;

        // The first call creates the player; later calls first decide what happens to the clip
        // that was last started.
        if (mMediaPlayer == null) {
            Log.e("mMediaPlayer", "收音机，对象重新键");
            mMediaPlayer = new MediaPlayer();
        } else {
            if (mMediaPlayer.isPlaying()) {

                // Tapping the clip that is playing pauses it and returns. A further tap on the
                // same path finds it not playing, so it falls through to reset and plays again
                // from the start.
                if (lastabsolutePath.equals(absolutePath)) {
                    mMediaPlayer.pause();
                    _animaition.stop();
                    // Messages on the left side use the left-facing icon frame; any other
                    // direction uses the right-facing one.
                    if (type.equals(ChatInfo.Direction.Left)){
                        lastsoundIv.setImageResource(R.drawable.chat_sound_left_1);
                    }else {
                        lastsoundIv.setImageResource(R.drawable.chat_sound_1);
                    }

                    return;
                }else {
                    // A different clip while one is playing: the old one is stopped and its
                    // animation halted before the new one loads.
                    mMediaPlayer.stop();
                    if (lastAnimation != null && lastsoundIv != null) {
                        lastAnimation.stop();
                        if (type.equals(ChatInfo.Direction.Left)){
                            lastsoundIv.setImageResource(R.drawable.chat_sound_left_1);
                        }else {
                            lastsoundIv.setImageResource(R.drawable.chat_sound_1);
                        }
                    }
                }
            }else {
                if (!lastabsolutePath.equals(absolutePath)){
                    if (lastAnimation != null && lastsoundIv != null) {
                        if (type.equals(ChatInfo.Direction.Left)){
                            lastsoundIv.setImageResource(R.drawable.chat_sound_left_1);
                        }else {
                            lastsoundIv.setImageResource(R.drawable.chat_sound_1);
                        }
                    }
                }
            }
            // setDataSource is only accepted in the idle state, which reset restores after
            // playing, pausing or stopping.
            mMediaPlayer.reset();

        }
        try {
            // Stored before loading, so even a clip that fails to prepare counts as the last one
            // for the next tap.
            lastabsolutePath = absolutePath;
            lastAnimation = _animaition;
            lastsoundIv = soundIv;
            mMediaPlayer.setDataSource(absolutePath);
            // Plays chat audio on the music stream; the single-argument playSound leaves the stream
            // type unchanged.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Synchronous prepare blocks the calling thread until the source is ready; an
            // IOException or IllegalStateException is only printed.
            mMediaPlayer.prepare();
            mMediaPlayer.start();

            // On completion this clip's own icon is reset and its animation stopped.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e("zhuxiao","播放完毕");
                    if (type.equals(ChatInfo.Direction.Left)){
                        soundIv.setImageResource(R.drawable.chat_sound_left_1);
                    }else {
                        soundIv.setImageResource(R.drawable.chat_sound_1);
                    }

                    _animaition.stop();
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Stops without releasing, so the player can be reused; the playSound overloads reset it
        // before the next source.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    /**
     * 播放录音
     *
     * @param absolutePath 录音的文件路径
     */
    public void playSound(String absolutePath) {
        // Plays a file without any icon handling and without updating the remembered last clip.
        if (mMediaPlayer == null) {
//			由于需要连续播放音频。所以不必每次都重新创建MediaPlayer.
            mMediaPlayer = new MediaPlayer();
        }
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(absolutePath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取音频时长
     */
    public void getSoundDuration(String uri, DurationGetter getter) {
        // Shares the playback player, so calling this during playback resets and stops the current
        // clip. prepareAsync returns at once and the getter receives the duration later.
        if (mMediaPlayer == null) {
//			由于需要连续播放音频,所以不必每次都重新创建MediaPlayer.
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mMediaPlayer.setDataSource(uri);
            mMediaPlayer.setOnPreparedListener(getter);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 音频准备好后回调其时长
     */
    public abstract class DurationGetter implements MediaPlayer.OnPreparedListener {
        final String url;

        /**
         * As an inner, non-static class, instances need an enclosing MediaHelper.
         */
        public DurationGetter(String url) {
            this.url = url;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Duration in milliseconds, or -1 when the source can't report one.
            onGetDuration(mp, mp.getDuration());
        }

        protected abstract void onGetDuration(MediaPlayer mp, int duration);
    }

    /**
     * Created lazily by init and kept for the helper's lifetime; it drives the amplitude polling.
     */
    private Handler handler = null;
    private RecordNoPermissionCallback mRecordNoPermissionCallback = null;
    /**
     * Amplitude samples for the current recording; vocNum counts how many have been stored, up to
     * ten.
     */
    private int[] vocAuthority = new int[10];
    private int vocNum = 0;

    /**
     * 初始化录音
     */
    public void init(String filePath) {
        mediaRecorder = new MediaRecorder();
        // MediaRecorder requires this order: source, then output format, then encoder and output
        // file, all before prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        File file = new File(filePath);
        // Creates missing parent directories so prepare can create the output file.
        if (!file.exists() && file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        mediaRecorder.setOutputFile(filePath);
        mMediaRecorderAvailable = true;

        // Starts a fresh sampling session: no samples yet and the polling loop allowed to run.
        vocNum = 0;
        vocAuthority = null;
        vocAuthority = new int[10];

        isStopRecode = false;

        initHandler();
    }

    /**
     * 开始录制
     *
     * @param audioPath
     * @param callback  权限问题监听
     */
    public void record(String audioPath, RecordNoPermissionCallback callback) {
        // The callback is stored before the availability check, so it is replaced even when record
        // does nothing.
        mRecordNoPermissionCallback = callback;
        if (!mMediaRecorderAvailable) {
            Log.w(TAG, "must called init first!");
        } else {
            path = audioPath;
            File file = new File(audioPath);
            // Deletes any old file at audioPath so the existence check below can pass only if a
            // file appears there after start.
            if (file.exists()){
                file.delete();
            }
            try {
                mediaRecorder.prepare();
                mediaRecorder.start();

                startTime = System.currentTimeMillis();
                // Takes the first sample at once; the handler schedules each later one 100 ms
                // apart.
                getRecorderLeve(mediaRecorder);
            } catch (IllegalStateException | IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // No file after start is treated as a blocked microphone: polling is stopped and state
            // 1 is reported at once on the caller's thread.
            if (!file.exists()) {
                Log.e(TAG, "record: 没有创建录音文件");
                if (mRecordNoPermissionCallback != null) {
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_STOP_AUDIO_RECORD);
                    }
                    mRecordNoPermissionCallback.NoPermissionCallback(1);
                }
            }
        }
    }

    /**
     * Set by the stop message to end the polling loop; init clears it for the next recording.
     */
    private boolean isStopRecode = false;

    private final int MSG_ERROR_AUDIO_RECORD = -1;
    private final int MSG_START_AUDIO_RECORD = 1;
    private final int MSG_STOP_AUDIO_RECORD = 2;

    private void initHandler() {
        if (handler == null) {
            // Bound to the main looper, so the callback and further sampling run on the UI thread
            // whichever thread called init.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_ERROR_AUDIO_RECORD:
                            Log.e(TAG, "handleMessage: 权限未获取");
                            if (mRecordNoPermissionCallback != null) {
                                Log.e(TAG, "handleMessage: mRecordNoPermissionCallback != null");
                                mRecordNoPermissionCallback.NoPermissionCallback(1);
                            }
                            break;
                        case MSG_START_AUDIO_RECORD:
                            // Each START message takes one more sample, unless a stop message has
                            // arrived first.
                            if (!isStopRecode) {
                                getRecorderLeve(mediaRecorder);
                            }
                            break;
                        case MSG_STOP_AUDIO_RECORD:
                            isStopRecode = true;
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
    }

    /**
     * 判断手机录音权限是否开启
     *
     * @param mRecorder
     */
    private void getRecorderLeve(MediaRecorder mRecorder) {
        // The eleventh call only evaluates the ten stored samples and discards its own reading,
        // roughly one second after start. Samples [0,0,…,0] give a set {0} and an error message;
        // samples such as [0,0,312,…] give a larger set and a stop message. No further sample is
        // scheduled after either outcome, so polling ends.
        if (null != mediaRecorder) {
            int vocLevel = mRecorder.getMaxAmplitude();
            Log.e(TAG, "getRecorderLeve: " + vocLevel);

            if (vocNum >= 10) {
                Set<Integer> set = new HashSet<>();
                for (int i = 0; i < vocNum; i++) {
                    set.add(vocAuthority[i]);
                }

                if (set.size() == 1 && vocAuthority[0] == 0) {
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_ERROR_AUDIO_RECORD);
                    }
                    vocNum = 0;
                    vocAuthority = null;
                    vocAuthority = new int[10];
                } else {
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_STOP_AUDIO_RECORD);
                    }
                }

                return;
            }

            vocAuthority[vocNum] = vocLevel;
            vocNum++;

            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_START_AUDIO_RECORD, 100);
            }
        }
    }

    /**
     * 取录音文件路径
     *
     * @return
     */
    public String getpath() {
        return path;
    }

    /**
     * 释放录音设备,同时返回录音时间,单位毫秒
     */
    public long destroyMediaRecorder() {
        // The end time is read before release; without a recorder, before init or after a previous
        // destroy, the duration is 0.
        long endTime = System.currentTimeMillis();
        if (mediaRecorder == null) {
//			还没有创建录音设备,所以录音时长是0
            return 0;
        } else {
            mediaRecorder.release();
            mediaRecorder = null;
            mMediaRecorderAvailable = false;
            return endTime - startTime;
        }
    }

    /**
     * 是否已经创建了录音功能
     *
     * @return
     */
    public boolean isMediaRecorderAvailable() {
        return mMediaRecorderAvailable;
    }

    /**
     * 停止播放并释放播放器
     */
   public void StopMedia(){
       // Only a playing player is stopped and released; a paused or already stopped one is kept
       // for reuse.
       if (mMediaPlayer != null) {
           if (mMediaPlayer.isPlaying()) {
               mMediaPlayer.stop();
               mMediaPlayer.release();
               // 已释放的播放器不能再用，下次播放时重新创建
               mMediaPlayer = null;

           }
       }

   }

    /**
     * Invoked on the main thread from the handler, or on the caller's thread when record finds no
     * output file.
     */
    public interface RecordNoPermissionCallback {
        /**
         * @param state 1录音权限可能被禁用
         */
        void NoPermissionCallback(int state);
    }
}
