/*
 * Shows the hospital held in the static ComUtil.hospital in a plain text view, with its name, its
 * address and "latitude,longitude" on three lines. If no hospital is set, the view stays empty.
 */
package com.velmenix.guahao.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.velmenix.guahao.beans.Hospital;
import com.velmenix.guahao.util2.ComUtil;

/**
 * 去医院的路线：显示 ComUtil.hospital 的名称、地址和坐标
 */
public class RoutePlanDemo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		Hospital hospital = ComUtil.hospital;
		if (hospital != null) {
			tv.setText(hospital.getName() + "\n" + hospital.getAddress() + "\n" + hospital.getLatitude() + ","
					+ hospital.getLongitude());
		}
		setContentView(tv);
	}
}
