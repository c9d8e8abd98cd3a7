/*
 * Fills one row per day, with a date cell and three period cells. Each period cell shows the
 * period's start and end times followed by its count in brackets. Clicking a period cell writes
 * its time range into the supplied TextView, stores the period's source ID as that view's tag and
 * dismisses the supplied dialog. The list thereby works as a picker whose choice is read back from
 * that TextView.
 */
package com.velmenix.guahao.adpter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velmenix.guahao.beans.NetworkMsg;
import com.velmenix.health.R;
import com.velmenix.health.utils.DataTime;

import java.util.List;

public class NetworkAllAdapter extends ArrayAdapter<NetworkMsg> {
	private LayoutInflater mLayoutInflater;
	/**
	 * The picker dialog and the target TextView. If either is null, the period click handlers do
	 * nothing.
	 */
	private Dialog dialog_soap;
	private TextView time;
	public NetworkAllAdapter(Context context, List<NetworkMsg> arrayList,Dialog dialog_soap, TextView time) {
		super(context, 0, arrayList);
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dialog_soap = dialog_soap;
		this.time = time;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.networ_item, null);
			viewHolder.zt_s0 = (TextView) convertView.findViewById(R.id.zt_s0);
			viewHolder.zt_s = (TextView) convertView.findViewById(R.id.zt_s);
			viewHolder.zt_s1 = (TextView) convertView.findViewById(R.id.zt_s1);
			viewHolder.zt_s2 = (TextView) convertView.findViewById(R.id.zt_s2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final NetworkMsg ddbean = getItem(position);
		try {
			// The date cell comes from the row position through two DataTime calls joined by a
			// newline, not from the NetworkMsg. Reordering the list therefore changes which item
			// sits beside which date.
			String date = DataTime.getYYMMDD(position) + "\n" + DataTime.getDate(position);
			viewHolder.zt_s0.setText(date);
			
			// Each period view is cleared first, so a null period object leaves its view empty
			// rather than showing text from an earlier item.
			viewHolder.zt_s.setText("");
			if(ddbean.getMorningleavenumAll()!=null){
				// Example: start 08:00, end 11:30 and a count of 12 give 08:00-11:30(12). A start
				// alone gives 08:00-(12), an end alone gives 11:30(12), and neither leaves the
				// cell empty.
				String zt="";
				if(ddbean.getMorningleavenumAll().getStarttime()!=null){
					zt=ddbean.getMorningleavenumAll().getStarttime()+"-";
				}
				if(ddbean.getMorningleavenumAll().getEndtime()!=null){
					zt+=ddbean.getMorningleavenumAll().getEndtime();
				}
				if(!"".equals(zt)){
					viewHolder.zt_s.setText(zt+"("+ddbean.getMorningleavenumAll().getAllnum()+")");
				}else{
					viewHolder.zt_s.setText("");
				}
			}
			viewHolder.zt_s1.setText("");
			if(ddbean.getAfternoonleavenumAll()!=null){
				String zt="";
				if(ddbean.getAfternoonleavenumAll().getStarttime()!=null){
					zt=ddbean.getAfternoonleavenumAll().getStarttime()+"-";
				}
				if(ddbean.getAfternoonleavenumAll().getEndtime()!=null){
					zt+=ddbean.getAfternoonleavenumAll().getEndtime();
				}
				if(!"".equals(zt)){
					viewHolder.zt_s1.setText(zt+"("+ddbean.getAfternoonleavenumAll().getAllnum()+")");
				}else{
					viewHolder.zt_s1.setText("");
				}

			}
			
			viewHolder.zt_s2.setText("");
			if(ddbean.getEveningleavenumAll()!=null){
				String zt="";
				if(ddbean.getEveningleavenumAll().getStarttime()!=null){
					zt=ddbean.getEveningleavenumAll().getStarttime()+"-";
				}
				if(ddbean.getEveningleavenumAll().getEndtime()!=null){
					zt+=ddbean.getEveningleavenumAll().getEndtime();
				}
				if(!"".equals(zt)){
					viewHolder.zt_s2.setText(zt+"("+ddbean.getEveningleavenumAll().getAllnum()+")");
				}else{
					viewHolder.zt_s2.setText("");
				}

			}
			// Listeners are reattached on every bind so that they capture this row's ddbean. The
			// chosen text is the cell's range without the count, such as 08:00-11:30.
			viewHolder.zt_s.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// The period is read again at click time, so a null period leaves its cell
					// inert rather than throwing.
					if(dialog_soap!=null&&time!=null&&ddbean.getMorningleavenumAll()!=null){
						String zt="";
						if(ddbean.getMorningleavenumAll().getStarttime()!=null){
							zt=ddbean.getMorningleavenumAll().getStarttime()+"-";
						}
						if(ddbean.getMorningleavenumAll().getEndtime()!=null){
							zt+=ddbean.getMorningleavenumAll().getEndtime();
						}
						time.setText(zt);
						time.setTag(ddbean.getMorningleavenumAll().getSourceid());
						dialog_soap.dismiss();
					}
					
				}
			});
			
			viewHolder.zt_s1.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if(dialog_soap!=null&&time!=null&&ddbean.getAfternoonleavenumAll()!=null){
						String zt="";
						if(ddbean.getAfternoonleavenumAll().getStarttime()!=null){
							zt=ddbean.getAfternoonleavenumAll().getStarttime()+"-";
						}
						if(ddbean.getAfternoonleavenumAll().getEndtime()!=null){
							zt+=ddbean.getAfternoonleavenumAll().getEndtime();
						}
						time.setText(zt);
						time.setTag(ddbean.getAfternoonleavenumAll().getSourceid());
						dialog_soap.dismiss();
					}
					
				}
			});
			viewHolder.zt_s2.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if(dialog_soap!=null&&time!=null&&ddbean.getEveningleavenumAll()!=null){
						String zt="";
						if(ddbean.getEveningleavenumAll().getStarttime()!=null){
							zt=ddbean.getEveningleavenumAll().getStarttime()+"-";
						}
						if(ddbean.getEveningleavenumAll().getEndtime()!=null){
							zt+=ddbean.getEveningleavenumAll().getEndtime();
						}
						time.setText(zt);
						time.setTag(ddbean.getEveningleavenumAll().getSourceid());
						dialog_soap.dismiss();
					}
					
				}
			});
		} catch (Exception e) {
		}
		// Any exception while binding is swallowed by the catch above, so the row is still
		// returned with whatever cells were set before the failure.
		return convertView;
	}

	/**
	 * zt_s0 holds the date. zt_s, zt_s1 and zt_s2 are bound to the morning, afternoon and evening
	 * period getters respectively.
	 */
	class ViewHolder {
		TextView zt_s0; 
		TextView zt_s;
		TextView zt_s1;
		TextView zt_s2;
	}
}
