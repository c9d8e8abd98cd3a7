/*
 * Plain list adapter that shows each string in a centered text view with padding on all sides,
 * reusing a recycled TextView when one is given.
 */
package com.velmenix.guahao.adpter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 一列文字（如可选的咨询时间）
 */
public class ZxAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;

	public ZxAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// 12 dp converted to pixels; at density 3.0 this gives 36 px on each side.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setGravity(Gravity.CENTER);
		tv.setText(list.get(position));
		return tv;
	}
}
