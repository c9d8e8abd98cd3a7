/*
 * Shows the noun explanation screen by setting its layout in onCreate; initWeight, overridden from
 * FinalActivity, is left empty here.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.FinalActivity;

public class NounExplanationActivity extends FinalActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noun_explanation);
    }

    @Override
    public void initWeight() {

    }
}
