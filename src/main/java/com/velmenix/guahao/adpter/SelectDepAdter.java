/*
 * Lists departments by name only. Each row inflates item_findarr_a, reuses its views through a
 * ViewHolder, sets the department name and hides the section header and the remaining-count label
 * that the shared layout also carries.
 */
package com.velmenix.guahao.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.guahao.beans.Dep;
import com.velmenix.health.R;

import java.util.List;

/**
 * 科室选择适配器
 */

public class SelectDepAdter extends ArrayAdapter<Dep> {
	private LayoutInflater mLayoutInflater;

	public SelectDepAdter(Context context, List<Dep> arrayList) {
		super(context, 0, arrayList);
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_findarr_a, null);
			viewHolder.item_name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.section = (TextView) convertView.findViewById(R.id.section);
			viewHolder.name_l = (LinearLayout) convertView.findViewById(R.id.name_l);
			viewHolder.departmentnum = (TextView) convertView.findViewById(R.id.departmentnum);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		//具体赋值部分
		Dep ddbean=getItem(position);
		viewHolder.item_name.setText(ddbean.getDepName());
		// Both extra views are hidden on every bind, not only when the row is inflated, so a
		// recycled row can never show them.
		viewHolder.departmentnum.setVisibility(View.GONE);
		viewHolder.section.setVisibility(View.GONE);

 
		return convertView;
	}
	

class ViewHolder{
	TextView item_name;
	TextView section;
	LinearLayout name_l;
	TextView departmentnum;
 
	}
}
