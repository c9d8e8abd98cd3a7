/*
 * Collects annotated references to one row's views, which include text for person and service
 * details, images, a nested ListviewForScrollView, and several layouts. Binding code can fill or
 * hide these parts through the fields. The class holds no logic and assigns no field. Each field
 * depends on the @ViewID lookup for the item view passed to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;
import com.velmenix.health.widget.basetools.ListviewForScrollView;

public class PrescViewHolder extends BaseViewHolder {

	public PrescViewHolder(View itemView) {
		super(itemView);
	}

	@ViewID(R.id.name)
	public TextView name;
    @ViewID(R.id.sex)
    public TextView sex;
    @ViewID(R.id.age)
    public TextView age;
    @ViewID(R.id.time)
    public TextView time;
    @ViewID(R.id.tv_status)
    public TextView tv_status;
    @ViewID(R.id.service)
    public TextView service;
    @ViewID(R.id.doctor_name_iv)
    public ImageView doctor_name_iv;
    @ViewID(R.id.doctor_name_tv)
    public TextView doctor_name_tv;
    @ViewID(R.id.pharmacist_name_iv)
    public ImageView pharmacist_name_iv;
    @ViewID(R.id.hospital_name_tv)
    public TextView hospital_name_tv;
    @ViewID(R.id.diagnose_type_tv)
    public TextView diagnose_type_tv;
    @ViewID(R.id.diagnose_chuli_tv)
    public TextView diagnose_chuli_tv;
    /**
     * This layout and iv_ewm just below are declared together. Hiding the layout is the way to
     * drop that part of the row as a block.
     */
    @ViewID(R.id.TwoDimensionalBar_LL)
    public LinearLayout TwoDimensionalBar_LL;
    @ViewID(R.id.iv_ewm)
    public ImageView iv_ewm;
    /**
     * A list nested inside the row, so it needs its own adapter apart from the one that owns this
     * holder.
     */
    @ViewID(R.id.child_listView)
    public ListviewForScrollView child_listView;
    /**
     * Wraps a section of the row as one layout, so that section can be shown or hidden in a single
     * step.
     */
    @ViewID(R.id.ll_yaoping_part)
    public LinearLayout ll_yaoping_part;
    /**
     * The name, address and tel views of the chufang store are three separate fields and are set
     * one by one.
     */
    @ViewID(R.id.tv_chufang_store_name)
    public TextView tv_chufang_store_name;
    @ViewID(R.id.tv_chufang_store_address)
    public TextView tv_chufang_store_address;
    @ViewID(R.id.tv_chufang_store_tel)
    public TextView tv_chufang_store_tel;
    @ViewID(R.id.rl_353)
    public RelativeLayout rl_353;

}
