/*
 * Shows the activity_my_service_listview layout and nothing more; it keeps no state and handles no
 * input.
 */
package com.velmenix.guahao.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velmenix.health.R;

public class MyServiceListviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service_listview);
    }
}
