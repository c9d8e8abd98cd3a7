/*
 * Shows a list of strings, one per row, in the time_name text view of the item_date_zx layout.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.velmenix.guahao.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velmenix.health.R;

import java.util.List;

public class DoctorZxDateAdapter extends ArrayAdapter<String> {
	/** layoutInflater */
	private LayoutInflater mLayoutInflater;

	public DoctorZxDateAdapter(Context ctx,List<String> list) {
		super(ctx, 0, list);
		mLayoutInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated without a parent. The looked-up TextView is cached so recycled rows skip
			// findViewById.
			convertView = mLayoutInflater.inflate(R.layout.item_date_zx, null);
			viewHolder.time_name = (TextView) convertView
					.findViewById(R.id.time_name);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final String ddbean = getItem(position);
		try {
			// Any exception while setting the text is swallowed, leaving the recycled row's
			// previous text.
			viewHolder.time_name.setText(ddbean);
			
		} catch (Exception e) {

		}

		return convertView;

	}

	class ViewHolder {
		
		TextView time_name;
	

	}
	

}
