/*
 * Records a video while the button is held down and hands the recorded file's path back to the
 * calling screen. A press starts MovieRecorderView recording. The recording then ends either
 * through the recorder's finish callback or through the release of the button. Whichever comes
 * first sets success and posts a message, and the handler then calls uploadVideoToSerice, which
 * returns the path with result code 500 and closes the screen. isFinish is cleared in
 * onSaveInstanceState and set again in onResume, so a pending message returns nothing while the
 * screen is in the background.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.velmenix.health.R;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.MovieRecorderView;

public class ViderRecorderActivity extends TanceparentBaseActivity {
    /**
     * True while a result may be returned. onSaveInstanceState clears it and onResume sets it
     * again.
     */
    private boolean isFinish = true;
    /**
     * Keeps a finished recording from being handled twice. The finish callback and the button
     * release both check it before posting the message.
     */
    private boolean success = false;
    @ViewBindHelper.ViewID(R.id.MovieRecorderView)
    private MovieRecorderView movieRecorderView;
    @ViewBindHelper.ViewID(R.id.mRecorder_BT)
    private Button mRecorder_BT;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // success is checked again because a short release or onSaveInstanceState may have
            // cleared it after the message was posted.
            if (success) {
                uploadVideoToSerice();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vider_recorder);

        mRecorder_BT.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    movieRecorderView.record(new MovieRecorderView.OnRecordFinishListener() {
                        @Override
                        public void onRecordFinish() {
                            if (!success) {
                                success = true;
                                handler.sendEmptyMessage(1);
                            }
                        }
                    });//按下开始录制
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A count of 1 or less counts as too short. The file is deleted, success is
                    // cleared and a toast is shown, and no result is returned.
                    if (movieRecorderView.getTimeCount() > 1) {//时间太短不
                        movieRecorderView.stop();
                        if (!success) {
                            success = true;
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        success = false;
                        if (movieRecorderView.getmVecordFile() != null)
                            movieRecorderView.getmVecordFile().delete();//删除记录的视频
                        movieRecorderView.stop();
                        Toast.makeText(ViderRecorderActivity.this, "视频录制时间太短", Toast.LENGTH_SHORT).show();
                    }
                }
                // Consuming the event is what lets this listener receive ACTION_UP after
                // ACTION_DOWN.
                return true;
            }
        });
        // If the camera cannot be opened, the screen shows a toast and closes without setting a
        // result.
        movieRecorderView.setOpenListener(new MovieRecorderView.OpenListener() {
            @Override
            public void OpenFailed() {
                showToast("摄像头打开失败");
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isFinish = true;
        // Deletes any file left from an earlier recording, so coming back to the screen starts
        // clean.
        if (movieRecorderView.getmVecordFile() != null)
            movieRecorderView.getmVecordFile().delete();//删除记录的视频
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isFinish = false;
        success = false;
        // Stopping here, with both flags cleared, keeps a message that is already queued from
        // returning a file while the activity is in the background.
        movieRecorderView.stop();
    }

    /**
     * Sends nothing over the network. It stops the recorder, puts the file path under "videoUrl",
     * sets result code 500 and finishes.
     */
    private void uploadVideoToSerice() {
        if (isFinish) {
            movieRecorderView.stop();//停止录制

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("videoUrl", movieRecorderView.getmVecordFile().toString().trim());
            intent.putExtras(bundle);
            setResult(500, intent);
            finish();
        }
        // success stays true even when isFinish is false, so later events post nothing until a
        // short release or onSaveInstanceState clears it.
        success = true;
    }

}
