/*
 * Shows a camera preview in a SurfaceView and records an mp4 from that camera. The surface
 * callbacks open the camera when the surface appears and release it when it goes. record()
 * attaches a MediaRecorder to the open camera and writes to a new temp file. A once-a-second tick
 * on the Handler counts seconds and ends the recording at the cap. Both stop() and the failure
 * path in record() go through releaseRecorder(), which frees the recorder and hands the camera
 * back to this view for preview.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;

/**
 * Camera preview that records an mp4 while record() runs; the recording ends on stop() or after
 * MAX_SECONDS, when the finish listener is told.
 */
public class MovieRecorderView extends android.widget.LinearLayout implements SurfaceHolder.Callback {

    /**
     * Cap counted in ticks of one second: the tick stops the recording once timeCount reaches 10,
     * so a recording lasts about ten seconds.
     */
    private static final int MAX_SECONDS = 10;

    private final SurfaceView surfaceView;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    /**
     * Each record() call replaces this with its new temp file, and the file stays here after stop,
     * so the getter returns the latest recording.
     */
    private File mVecordFile;
    /**
     * Whole seconds since record() started, reset to 0 at each record() and raised only by tick.
     */
    private int timeCount;
    private OpenListener openListener;
    private OnRecordFinishListener onRecordFinishListener;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so tick and
     * stop() run on that thread.
     */
    private final Handler handler = new Handler();

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }

    public interface OpenListener {
        void OpenFailed();
    }

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void setOpenListener(OpenListener openListener) {
        this.openListener = openListener;
    }

    public int getTimeCount() {
        return timeCount;
    }

    public File getmVecordFile() {
        return mVecordFile;
    }

    /**
     * First posted one second after start, then reposts itself. Runs 1 to 9 repost, and run 10
     * stops and tells the finish listener. A manual stop() removes the pending run, so the
     * listener hears only the timed end.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            timeCount++;
            if (timeCount >= MAX_SECONDS) {
                stop();
                if (onRecordFinishListener != null) {
                    onRecordFinishListener.onRecordFinish();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void record(OnRecordFinishListener listener) {
        onRecordFinishListener = listener;
        timeCount = 0;
        try {
            // Uses the external cache when the platform returns one and falls back to the internal
            // cache when it is null.
            File dir = new File(getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir(), "video");
            dir.mkdirs();
            mVecordFile = File.createTempFile("recording", ".mp4", dir);
            // The camera is null here when surfaceCreated failed or the surface was destroyed.
            // Opening it again also restarts the preview.
            if (camera == null) {
                openCamera();
            }
            // The camera must be unlocked before MediaRecorder.setCamera can use it, and
            // releaseRecorder reconnects it afterwards.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            // MediaRecorder needs this order: sources, then output format, then encoders and
            // output file, then prepare and start. An encoder set before the format throws
            // IllegalStateException.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(mVecordFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            // The tick is scheduled only after start() succeeded, so a failed start leaves no
            // timer running.
            handler.postDelayed(tick, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            if (openListener != null) {
                openListener.OpenFailed();
            }
        }
    }

    public void stop() {
        // The pending tick is cancelled first, so a timed stop cannot run after a manual one.
        handler.removeCallbacks(tick);
        if (mediaRecorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when nothing valid was recorded,
                // for example right after start. It is caught so that the release below still
                // happens.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        releaseRecorder();
    }

    /**
     * Frees only the recorder. The camera stays open, and reconnect locks it back to this process
     * so the preview can go on.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                camera.reconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void openCamera() throws Exception {
        camera = Camera.open();
        if (camera == null) {
            throw new RuntimeException("no camera");
        }
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(surfaceView.getHolder());
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            openCamera();
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
            if (openListener != null) {
                openListener.OpenFailed();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stopping first makes the recorder let go of the camera before the camera is released.
        // Nulling the camera makes a later record() reopen it.
        stop();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
