/*
 * Reuses the parent's payment screen and relabels its title. When a ProductOrder extra is present,
 * it shows that order's total price to two decimals plus "元" and the patient name.
 */
package com.velmenix.guahao.activitys;

import android.widget.TextView;

import com.velmenix.guahao.beans.ProductOrder;
import com.velmenix.health.R;

/**
 * 挂号订单详情与支付：与咨询订单同一支付页，标题不同，金额与就诊人取自挂号订单本身
 */
public class RrDetailsTwoActivity extends RrDetailsThreeActivity {

	@Override
	protected void initView() {
		super.initView();
		((TextView) findViewById(R.id.titletext)).setText("挂号订单");
		ProductOrder po = (ProductOrder) getIntent().getSerializableExtra("ProductOrder");
		if (po != null) {
			((TextView) findViewById(R.id.money)).setText(String.format("%.2f", po.getPoallprice()) + "元");
			((TextView) findViewById(R.id.name)).setText(po.getPatientname());
		}
	}
}
