/*
 * Displays the activity_live_announcement layout with no data loading; the initWeight override is
 * empty and no click handler is registered here.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.FinalActivity;

public class LiveAnnouncementActivity extends FinalActivity implements  View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_announcement);
    }

    @Override
    public void initWeight() {
    }
}
