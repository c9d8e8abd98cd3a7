/*
 * Shows the six lengths in MINUTES as a single-choice list and checks the one equal to the current
 * length. A tap turns the minutes into milliseconds, refuses it while recording if it does not
 * exceed what is already recorded, and otherwise returns it as the result. The caller gets
 * RESULT_OK only when a length is accepted.
 */
package com.velmenix.device.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.velmenix.health.R;

/**
 * Picks the length of a fetal-heart recording ("defaultTime" ms is the current one). While
 * recording ("isStart"), a length shorter than what is recorded ("recodeTime" ms) is refused. The
 * chosen length goes back as "time" in ms.
 */
public class RecordTimeActivity extends Activity {
    /**
     * The choices, in minutes; a list row's position indexes this array.
     */
    private static final int[] MINUTES = {10, 20, 30, 40, 50, 60};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_time);
        final boolean isStart = getIntent().getBooleanExtra("isStart", false);
        final long recodeTime = getIntent().getLongExtra("recodeTime", 0);
        // With no extra the default is 20 minutes, 1,200,000 ms, which checks the second row.
        long defaultTime = getIntent().getLongExtra("defaultTime", 20 * 60 * 1000);
        String[] items = new String[MINUTES.length];
        int checked = 0;
        for (int i = 0; i < MINUTES.length; i++) {
            items[i] = MINUTES[i] + "min";
            // A default that matches no choice, such as 25 minutes, leaves checked at 0, so the
            // 10-minute row is marked.
            if (MINUTES[i] * 60 * 1000L == defaultTime) checked = i;
        }
        ListView list = (ListView) findViewById(R.id.record_time_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items));
        list.setItemChecked(checked, true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long time = MINUTES[position] * 60 * 1000L;
                // Equal counts as too short. With 1,200,000 ms recorded, picking 20 min
                // (1,200,000) is refused and 30 min (1,800,000) is accepted. When not recording,
                // any choice is accepted.
                if (isStart && time <= recodeTime) {
                    Toast.makeText(RecordTimeActivity.this, "录制时长不能少于已录制的时长", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("time", time));
                finish();
            }
        });
    }
}
