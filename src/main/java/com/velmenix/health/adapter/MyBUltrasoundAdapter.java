/*
 * Binds B-ultrasound result entries to rows of the item_b_ultrasound layout, showing each entry's
 * title and reference value. The base adapter creates holders through createHolder and calls
 * setDatas for each position.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.MyBUltrasoundViewHolder;
import com.velmenix.health.bean.BCHAOResultBean.ResultData;

import java.util.List;

public class MyBUltrasoundAdapter<T, V> extends BaseAdapter3<ResultData, MyBUltrasoundViewHolder> {
	
	private Activity mActivity;

	public MyBUltrasoundAdapter(Activity activity,List<ResultData> beans) {
		super(beans);
		mActivity = activity;
	}

	@Override
	protected MyBUltrasoundViewHolder createHolder(View root) {
		MyBUltrasoundViewHolder holder = new MyBUltrasoundViewHolder(root);
		
		root.getContext().getResources();
		
        return holder;
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.item_b_ultrasound;
	}

	@Override
	public ResultData getItem(int position) {
		return super.getItem(position);
	}

	@Override
	protected void setDatas(Context context, int position, MyBUltrasoundViewHolder holder) {
		// The entry must be non-null, since its getters are called without a check.
		ResultData data = getItem(position);
		holder.itemName.setText(data.getTitle());
		holder.itemReferenceV.setText(data.getReferenceValue());
	}

}
