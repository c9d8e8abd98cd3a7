/*
 * Shows the report help layout; initWeight does nothing.
 */
package com.velmenix.health.activity;

import android.os.Bundle;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.FinalActivity;

public class HelpActivity extends FinalActivity {
	@Override
	public void initWeight() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_unscramble_help);
	}

}
