/*
 * Decodes Base64 audio into a cache file named after the text's hash, then plays it on the one
 * shared MediaPlayer or measures it with a throwaway player. Each playBase64 call releases the
 * clip before it.
 */
package com.velmenix.health.utils;

import android.media.MediaPlayer;
import android.util.Base64;

import com.velmenix.health.WishCloudApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays voice clips that arrive as Base64 text, one clip at a time.
 */
public class AudioPlayerUtils {

    private static AudioPlayerUtils sInstance;
    private MediaPlayer mPlayer;

    public interface AudioPlayerUtilsCallBack {
        void setDuration(int duration);
    }

    /**
     * synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized AudioPlayerUtils newInstance() {
        if (sInstance == null) {
            sInstance = new AudioPlayerUtils();
        }
        return sInstance;
    }

    private File toFile(String base64) throws IOException {
        File f = new File(WishCloudApplication.getInstance().getCacheDir(), "audio_" + base64.hashCode());
        // An existing file is reused, so the same text is decoded only once.
        if (!f.exists()) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(Base64.decode(base64, Base64.DEFAULT));
            }
        }
        return f;
    }

    public void playBase64(String base64) {
        // Releasing first stops any clip still playing and frees its native resources.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(toFile(base64).getAbsolutePath());
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the clip length in milliseconds.
     */
    public void setDuration(String base64, AudioPlayerUtilsCallBack callBack) {
        // A separate player, so measuring never stops the clip playing on mPlayer.
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(toFile(base64).getAbsolutePath());
            mp.prepare();
            callBack.setDuration(mp.getDuration());
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            // Released in finally on success or failure; on failure the callback is never called.
            mp.release();
        }
    }
}
