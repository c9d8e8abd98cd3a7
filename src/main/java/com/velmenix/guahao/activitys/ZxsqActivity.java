/*
 * Screen that only shows the activity_zxsq layout, with no behaviour of its own.
 */
package com.velmenix.guahao.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velmenix.health.R;

public class ZxsqActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxsq);
    }
}
