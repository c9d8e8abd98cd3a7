package com.velmenix.guahao.activitys;

import android.widget.TextView;

import com.velmenix.health.R;

/**
 * 挂号订单详情与支付：与咨询订单同一支付页，只是标题不同
 */
public class RrDetailsTwoActivity extends RrDetailsThreeActivity {

	@Override
	protected void initView() {
		super.initView();
		((TextView) findViewById(R.id.titletext)).setText("挂号订单");
	}
}
