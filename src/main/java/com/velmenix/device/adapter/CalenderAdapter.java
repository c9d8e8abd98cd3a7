/*
 * Shows a list of calendar day entries in a RecyclerView, one TextView per day. Callers supply the
 * list with setData, which redraws every row, and may set an OnItemClickListener. Each bound row
 * paints today's entry in its own colour and passes taps on with the row position.
 */
package com.velmenix.device.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.device.bean.CalenderBean;
import com.velmenix.health.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalenderAdapter extends
		RecyclerView.Adapter<CalenderAdapter.DateHolder> {

	private Context mContext;
	private List<CalenderBean.DateBean> datas;
	private OnItemClickListener listener;

	public CalenderAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void setData(List<CalenderBean.DateBean> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	public List<CalenderBean.DateBean> getData() {
		// Never returns null; when no list is set, a new empty list is returned that the adapter
		// does not keep.
		return datas == null ? new ArrayList<>() : datas;
	}

	@Override
	public DateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		DateHolder holder;
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		holder = new DateHolder(mLayoutInflater.inflate(
				R.layout.calender_item_layout, parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(DateHolder holder, final int position) {
		// The pattern keeps only year, month and day, so two instants on the same calendar day
		// format alike and the time of day is ignored.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");

		holder.tvCalender.setText(datas.get(position).getDay());
		if (TextUtils.equals(formatter.format(new Date()), formatter.format(datas.get(position).getDate()))) {
			holder.tvCalender.setTextColor(ContextCompat.getColor(mContext, R.color.todaytime_select_color));
		} else {
			holder.tvCalender.setTextColor(ContextCompat.getColor(mContext, R.color.time_select_color));
		}
		// The listener is read at bind time, so one set later reaches only rows bound after that.
		if (listener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.OnItemClick(CalenderAdapter.this, position);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return datas == null ? 0 : datas.size();
	}

	/**
	 * Holder whose tvCalender is filled by ButterKnife from the calender_item view.
	 */
	class DateHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.calender_item)
		TextView tvCalender;

		public DateHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
}
