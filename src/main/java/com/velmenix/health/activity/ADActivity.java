/*
 * Shows a splash advertisement and then moves on to the next screen. setAdvertisement parses an
 * Advertisement from JSON in the launching intent and loads its photo. When loading succeeds, the
 * skip button and countdown appear and runnable ticks once a second on handler until it reaches
 * zero. When loading fails, the next screen opens at once. isFirst_enter, read in initWeight,
 * picks IntroduceActivity over MainActivity on every exit except the skip button.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.Advertisement;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.basetools.WeakHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ADActivity extends FinalActivity {
    
    @Bind (R.id.adImageIv)
    ImageView adImageIv;
    @Bind (R.id.adSkipBtn)
    TextView adSkipBtn;
    @BindString (R.string.adCountDownTv_)
    String adCountDownTv_;
    @Bind (R.id.adCountDownTv)
    TextView adCountDownTv;
    
    /**
     * Countdown value shown in adCountDownTv. Starting at 4, the runnable displays 3, 2, 1 and 0
     * at one-second steps and leaves the screen on reaching 0.
     */
    private int recLen = 4;
    
    final WeakHandler handler = new WeakHandler() {
        
        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            switch (msg.what) {
                case 1:
                    recLen++;
                    adCountDownTv.setText(String.format(adCountDownTv_,
                            recLen));
                    break;
            }
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
    };
    
    private boolean isFirst_enter;
    
    /**
     * Each run lowers the counter and shows it before checking it, so 0 appears as the screen
     * changes; while the counter is above zero, the runnable reposts itself one second later.
     */
    private Runnable runnable = new Runnable() {
        
        @Override
        public void run() {
            recLen--;
            adCountDownTv.setText(String.format(adCountDownTv_, recLen));
            if (recLen > 0) {
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(this);
                if (isFirst_enter) {
                    startActivity(new Intent(ADActivity.this,
                            IntroduceActivity.class));
                    finish();
                    overridePendingTransition(R.anim.push_up_in,
                            R.anim.push_up_out);
                    
                } else {
                    startActivity(new Intent(ADActivity.this,
                            MainActivity.class));
                    finish();
                    overridePendingTransition(R.anim.push_up_in,
                            R.anim.push_up_out);
                    
                }
            }
        }
    };
    private String advertisementStr;
    private Advertisement advertisement;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
    }
    
    @Override
    protected void onDestroy() {
        // Removing the runnable stops a pending tick from updating views or starting an activity
        // after the screen is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
    
    @Override
    public void initWeight() {
        // Defaults to true when nothing is stored yet. It is read before setAdvertisement because
        // the loading callbacks choose the destination from it.
        isFirst_enter = (Boolean) SPUtils.get(this,
                getString(R.string.isFirstEnter), true);
        setAdvertisement();
    }
    
    private void setAdvertisement() {
        // Stays empty when no Advertisement is parsed or it has no photo, in which case only the
        // base address is requested.
        String photoStr = "";
        if (getIntent() != null) {
            advertisementStr = getIntent().getStringExtra(getString(R.string
                    .advertisementStr));
            advertisement = getGson().fromJson(advertisementStr, Advertisement
                    .class);
            if (advertisement != null && !CommonTool.nullToEmpty
                    (advertisement.photo).isEmpty()) {
                photoStr = advertisement.photo;
            }
            ImageLoader.getInstance().displayImage(
                    "http://www.app-host.example:8686/mom" + photoStr,
                    adImageIv, new SimpleImageLoadingListener() {
                        
                        @Override
                        public void onLoadingComplete(String imageUri, View
                                view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view,
                                    loadedImage);
                            // The skip button and countdown are made visible only once the image
                            // has loaded, and the countdown starts only here, so it never runs for
                            // an image that failed.
                            adCountDownTv.setVisibility(View.VISIBLE);
                            adSkipBtn.setVisibility(View.VISIBLE);
                            //跳转连接
                            adImageIv.setOnClickListener(new View
                                    .OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clicks do nothing unless the advertisement has a link.
                                    // Otherwise, the countdown is cancelled first so it cannot
                                    // open a second screen. The next screen is then started and
                                    // this one finished, and afterwards the link is passed to
                                    // CommonTool's callback.
                                    if (!TextUtils.isEmpty(advertisement.link)) {
                                        handler.removeCallbacks(runnable);
                                        if (isFirst_enter) {
                                            startActivity(new Intent
                                                    (ADActivity
                                                    .this, IntroduceActivity
                                                    .class));
                                            finish();
                                        } else {
                                            startActivity(new Intent
                                                    (ADActivity
                                                    .this, MainActivity
                                                    .class));
                                            finish();
                                        }
                                        CommonTool.getInstance()
                                                .marqueeListClickCallback
                                                        (ADActivity.this,
                                                                advertisement.link);
                                    }
                                }
                            });
                            handler.postDelayed(runnable, 1000);
                        }
                        
                        @Override
                        public void onLoadingFailed(String imageUri, View
                                view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            // A failed load skips the countdown entirely and goes straight to the
                            // next screen.
                            if (isFirst_enter) {
                                startActivity(new Intent(ADActivity.this,
                                        IntroduceActivity.class));
                                finish();
                            } else {
                                startActivity(new Intent(ADActivity.this,
                                        MainActivity.class));
                                finish();
                            }
                            overridePendingTransition
                                    (R.anim.push_up_in, R.anim.push_up_out);
                        }
                    });
        }
    }
    
    @OnClick ({R.id.adSkipBtn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adSkipBtn:
                // Skipping always opens MainActivity whatever isFirst_enter holds, and it clears
                // both the runnable and every queued message on handler before finishing.
                startActivity(new Intent(ADActivity.this, MainActivity.class));
                handler.removeCallbacks(runnable);
                handler.removeCallbacksAndMessages(null);
                finish();
                break;
        }
    }
}
