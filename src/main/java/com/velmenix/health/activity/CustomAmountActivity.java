/*
 * Shows the custom amount layout and adds no behavior of its own.
 */
package com.velmenix.health.activity;

import android.os.Bundle;

import com.velmenix.health.R;

public class CustomAmountActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coustom_amount);

	}
}
