/*
 * Shows each HospitalType as a check box that mirrors its flag: "1" means checked, and any other
 * value, null included, means unchecked. Ticking a box writes "1" or "0" back into the list
 * object, so callers read the choices through getAl. setnull clears every flag and redraws.
 */
package com.velmenix.guahao.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.velmenix.guahao.beans.HospitalType;

import java.util.List;

/**
 * 医院类型筛选：每项一个勾选框，勾上时 flag 为 "1"
 */
public class ZhAdapter extends BaseAdapter {

	private Context context;
	private List<HospitalType> al;

	public ZhAdapter(Context context, List<HospitalType> al) {
		this.context = context;
		this.al = al;
	}

	public List<HospitalType> getAl() {
		return al;
	}

	/** 全部取消勾选 */
	public void setnull() {
		for (HospitalType type : al) {
			type.setFlag("0");
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return al.size();
	}

	@Override
	public HospitalType getItem(int position) {
		return al.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckBox cb = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
		final HospitalType type = al.get(position);
		// Clears the old listener before setChecked. A recycled box still holds its previous
		// item's listener, which would otherwise overwrite that item's flag when the new state is
		// applied.
		cb.setOnCheckedChangeListener(null);
		cb.setText(type.getHospitalTypeName());
		cb.setChecked("1".equals(type.getFlag()));
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				type.setFlag(isChecked ? "1" : "0");
			}
		});
		return cb;
	}
}
