/*
 * Shows one row per number source as a "start-end" time range, reusing the item_date_zx layout and
 * its time_name view. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.velmenix.guahao.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velmenix.guahao.beans.NetworkNumSource;
import com.velmenix.health.R;

import java.util.List;

public class DoctorZxTimeAdapter extends ArrayAdapter<NetworkNumSource> {
	/** layoutInflater */
	private LayoutInflater mLayoutInflater;

	public DoctorZxTimeAdapter(Context ctx, List<NetworkNumSource> list) {
		super(ctx, 0, list);
		mLayoutInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_date_zx, null);
			viewHolder.time_name = (TextView) convertView
					.findViewById(R.id.time_name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final NetworkNumSource ddbean = getItem(position);
		try {
			// Joins the two times with a hyphen, for example start "08:00" and end "08:30" give
			// "08:00-08:30". If the item is null, the exception is swallowed and the recycled row
			// keeps its old text.
			viewHolder.time_name.setText(ddbean.getStarttime() + "-"
					+ ddbean.getEndtime());

		} catch (Exception e) {

		}

		return convertView;

	}

	class ViewHolder {

		TextView time_name;

	}
}
