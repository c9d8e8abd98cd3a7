/*
 * Lists departments with their remaining appointment count and alphabetical section headers. Each
 * bound row shows the name and count, then compares the head letter of its name with that of the
 * previous item to decide whether to show a header, so headers group correctly only when the list
 * is ordered by that letter.
 */
package com.velmenix.guahao.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.guahao.beans.Department;
import com.velmenix.guahao.util.PinyinUtil;
import com.velmenix.health.R;

import java.util.List;

/**
 * 科室选择适配器
 */

public class SelectRoomAdter extends ArrayAdapter<Department> {
	private LayoutInflater mLayoutInflater;
 

	public SelectRoomAdter(Context context, List<Department> arrayList) {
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
		Department ddbean=getItem(position);
		viewHolder.item_name.setText(ddbean.getName());
		
		// The count is treated as missing when it is "" or when its string form is "null", which
		// also covers a null value because "" + null gives "null"; a missing count shows as 0, and
		// the label is visible in both cases.
		if (!"".equals(ddbean.getDepNumSourceCount())&&!"null".equals(""+ddbean.getDepNumSourceCount())) {
			viewHolder.departmentnum.setVisibility(View.VISIBLE);
			viewHolder.departmentnum.setText("剩余号源:"+ddbean.getDepNumSourceCount());
		} else {
			viewHolder.departmentnum.setText("剩余号源:"+0);
			viewHolder.departmentnum.setVisibility(View.VISIBLE);
		}

		// 判断是否显示分类的标题
		// 取当前的第一个字母
		String section = PinyinUtil.getHeadChar(getItem(position).getName()).toLowerCase();

		// Row 0 always shows its header; later rows show one only when their head letter differs
		// from the row above. For example, heads n, n, p show headers on rows 0 and 2. Letters are
		// compared in lowercase and displayed in uppercase.
		if (position == 0) {
			viewHolder.section.setText(section.toUpperCase());
			viewHolder.section.setVisibility(View.VISIBLE);
		} else {
			String lastSection = PinyinUtil.getHeadChar(getItem(position - 1).getName()).toLowerCase();
			// 如果和上一个item的标题一样就隐藏
			if (section.equals(lastSection)) {
				// Visibility is set in every branch because a recycled row may still show an
				// earlier header.
				viewHolder.section.setVisibility(View.GONE);
			} else {
				viewHolder.section.setText(section.toUpperCase());
				viewHolder.section.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	

class ViewHolder{
	TextView item_name;
	TextView section;
	LinearLayout name_l;
	TextView departmentnum;
 
	}
}
