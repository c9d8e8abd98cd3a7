/*
 * Fills cells for the month's table from GhTableBean items: the date texts, a remaining-count
 * label taken from Ydata, and a background colour picked by Ys. Cells are reused through a
 * ViewHolder stored as the view's tag, so every bind rewrites the texts, the ll0/ll1/ll2
 * visibility and, for the known Ys values, the background.
 */
package com.velmenix.guahao.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.guahao.beans.GhTableBean;
import com.velmenix.health.R;

import java.util.List;

/**
 * 当月号表适配器TableAdapter
 */
@SuppressLint("ResourceAsColor")
public class GhTableAdapter extends ArrayAdapter<GhTableBean> {
	private LayoutInflater mLayoutInflater;

	/**
	 * Resource id 0 is passed because getView inflates gv_gh_item itself.
	 */
	public GhTableAdapter(Context context, List<GhTableBean> arrayList) {
		super(context, 0, arrayList);
		this.mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	class ViewHolder {
		RelativeLayout rl;
		LinearLayout ll1;
		LinearLayout ll2;
		LinearLayout ll0;

		TextView date;
		TextView zdate;
		TextView sdate;
		TextView ynH;
		/** 当日余号 **/
		TextView y_data;
	}

	/**
	 * Looks up the child views only when a new cell is inflated. After that, each bind writes the
	 * bean's fields into the cell.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// 初始化convertView
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.gv_gh_item, null);

			viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
			viewHolder.ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
			viewHolder.ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);
			viewHolder.ll0 = (LinearLayout) convertView.findViewById(R.id.ll0);
			viewHolder.date = (TextView) convertView.findViewById(R.id.date);
			viewHolder.zdate = (TextView) convertView.findViewById(R.id.zdate);
			viewHolder.sdate = (TextView) convertView.findViewById(R.id.sdate);
			viewHolder.ynH = (TextView) convertView.findViewById(R.id.ynH);
			viewHolder.y_data = (TextView) convertView
					.findViewById(R.id.y_data);
		
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final GhTableBean ddbean = getItem(position);
		viewHolder.date.setText(ddbean.getDate());
		viewHolder.zdate.setText(ddbean.getZdate());
		viewHolder.sdate.setText(ddbean.getSdate());
		viewHolder.ynH.setText(ddbean.getYnH());
		 
			// If Ydata is -1 and Date is non-empty, the label is "无号". If Ydata is -1 and Date is
			// empty, the final else applies and the label is cleared. At 0, the label is "已满" and
			// both the label and the date get the same fixed colour. Any other value gives "余"
			// plus the count, for example 5 gives "余5". Text colour is set only in the 0 and count
			// branches, so the other branches keep the colour a recycled cell already had.
			if (ddbean.getYdata() == -1&&!"".equals(ddbean.getDate())){
				viewHolder.y_data.setText(("无号"));
			} else if (ddbean.getYdata() == 0) {
				viewHolder.y_data.setText(("已满"));
				viewHolder.y_data.setTextColor(Color.parseColor("#ff370b"));
				viewHolder.date.setTextColor(Color.parseColor("#ff370b"));
			} else if (ddbean.getYdata() != -1) {
				
				viewHolder.y_data.setTextColor(Color.parseColor("#4ebde6"));
				viewHolder.y_data.setText("余" + ddbean.getYdata());
			} else {
				viewHolder.y_data.setText(("")); 
			}
		
			viewHolder.date.setText(ddbean.getDate());
			// Only ll0 is shown. ll1 and ll2 stay invisible but still take up their layout space.
			viewHolder.ll0.setVisibility(View.VISIBLE);
			viewHolder.ll1.setVisibility(View.INVISIBLE);
			viewHolder.ll2.setVisibility(View.INVISIBLE);
			// Ys values 0 to 3 each choose a fixed background colour. Any other value leaves the
			// background of the recycled cell unchanged.
			if(ddbean.getYs()==0){
				viewHolder.rl.setBackgroundColor(Color.WHITE);
			}else if(ddbean.getYs()==1){
				viewHolder.rl.setBackgroundColor(Color.parseColor("#F2F2F2"));
			}else if(ddbean.getYs()==2){
				viewHolder.rl.setBackgroundColor(Color.parseColor("#A8A8A8"));
			}else if(ddbean.getYs()==3){
				viewHolder.rl.setBackgroundColor(Color.parseColor("#8EC51F"));
			}
		return convertView;
	}
}
