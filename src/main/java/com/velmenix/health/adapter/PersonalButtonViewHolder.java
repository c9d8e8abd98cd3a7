/*
 * Row holder exposing one Button, which the ViewID annotation ties to the R.id.bt_name view.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.Button;

import com.velmenix.health.R;
import com.velmenix.health.utils.ViewBindHelper;

public class PersonalButtonViewHolder extends BaseViewHolder {
	@ViewBindHelper.ViewID(R.id.bt_name)
	public Button bt_name;

	public PersonalButtonViewHolder(View root) {
		super(root);
	}


}
