/*
 * Shows the fetal-movement instructions page and a start button. The button clears the first-entry
 * flag, opens the counting screen and closes this screen. If the page request fails,
 * WebActivity.load shows nothing, so the view stays blank and the button still works.
 */
package com.velmenix.device.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velmenix.health.R;
import com.velmenix.health.utils.SPUtils;

/**
 * Shown on the first entry to fetal-movement counting: the instructions, then on to counting;
 * after that the device screen goes straight to counting.
 */
public class FetaIntroActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feta_intro);
        WebView webView = (WebView) findViewById(R.id.feta_intro_web);
        webView.setWebViewClient(new WebViewClient());
        WebActivity.load(webView, "http://hospital.example:8686/mom/api/about/5");
        findViewById(R.id.feta_intro_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before moving on, so that later entries go straight to
                // counting instead of coming back here.
                SPUtils.put(FetaIntroActivity.this, getString(R.string.isFirstFetalEnter), false);
                startActivity(new Intent(FetaIntroActivity.this, QuickenFetalActivity.class));
                // Finishing removes this screen from the back stack, so pressing back from
                // counting does not return to the instructions.
                finish();
            }
        });
    }
}
