/*
 * Holds annotated references to the views of one row: an image, several text fields and two linear
 * layouts. The constructor only forwards the item view, and nothing in the class assigns the
 * fields, so every field relies on the @ViewID lookup for its value.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class PregChairViewHolder extends BaseViewHolder {

	public PregChairViewHolder(View itemView) {
		super(itemView);
	}

	@ViewID(R.id.head)
	public ExpandNetworkImageView mIv_head;
	@ViewID(R.id.title)
	public TextView mTv_Title;
	@ViewID(R.id.tv_position)
	public TextView mTv_Position;
	@ViewID(R.id.tv_hospital)
	public TextView mTv_Hospital;
	@ViewID(R.id.tv_name)
	public TextView mTv_Name;
	/**
	 * A LinearLayout rather than a text view, so binding code can show or hide the group it wraps
	 * as one unit.
	 */
	@ViewID(R.id.apply_fields)
	public LinearLayout mLn_Apply;
	@ViewID(R.id.tv_num)
	public TextView mTv_ApplyNum;
	@ViewID(R.id.tv_date)
	public TextView mTv_Date;
	/**
	 * Start and end times sit in separate views, so each must be set on its own.
	 */
	@ViewID(R.id.tv_time_start)
	public TextView mTv_TimeStart;
	@ViewID(R.id.tv_time_end)
	public TextView mTv_TimeEnd;
	@ViewID(R.id.baoming)
	public TextView mTv_Baoming;
	/**
	 * Declared as a TextView even though the id has no text-like prefix. Code that uses it should
	 * treat it as a TextView.
	 */
	@ViewID(R.id.sline)
	public TextView mTv_sLine;
	@ViewID(R.id.tv_total)
	public TextView mTv_Total_Num;
	@ViewID(R.id.ll_pre_appoint_class)
	public LinearLayout ll_pre_appoint_class;

}
