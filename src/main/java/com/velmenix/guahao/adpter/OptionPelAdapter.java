/*
 * Lists the patients on a user's visit cards and shows each one with a masked ID number. Each row
 * is coloured by its role: the fixed placeholder entry, the patient whose name matches the one
 * given to setName, or any other patient. The edit icon opens SearJZNewActivity for that card
 * through the host activity, so the result returns to OrderInfoActivity with request code 200.
 */
package com.velmenix.guahao.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.guahao.activitys.OrderInfoActivity;
import com.velmenix.guahao.activitys.SearJZNewActivity;
import com.velmenix.guahao.beans.UserCardsInfo;
import com.velmenix.health.R;

import java.util.List;

public class OptionPelAdapter extends ArrayAdapter<UserCardsInfo> {
	private Context mcontext;
	private LayoutInflater mLayoutInflater;
	private OrderInfoActivity activity;
	private String name;
	public OptionPelAdapter(Context context, List<UserCardsInfo> arrayList) {
		super(context, 0, arrayList);
		this.mcontext = context;
		mLayoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The context must be an OrderInfoActivity, or this cast throws ClassCastException at
		// construction. The cast activity is the one that starts the edit screen for a result.
		activity = (OrderInfoActivity) mcontext;
	}
	public void setName(String name){
		this.name = name;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_times, null);
			viewHolder.daozhen = (TextView) convertView.findViewById(R.id.daozhen);
			viewHolder.xj = (ImageView) convertView.findViewById(R.id.xj);
			viewHolder.usercards_update = (ImageView) convertView.findViewById(R.id.usercards_update);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final UserCardsInfo hdbean = getItem(position);
		// This fixed label marks a placeholder row. It shows only the label, in blue, with xj
		// visible and the edit icon hidden.
		if ("新建就诊人".equals(hdbean.getPatientname())) {
			viewHolder.daozhen.setText(hdbean.getPatientname());
		} else {
			String carNo = hdbean.getPatientidcardno();
			if (!TextUtils.isEmpty(carNo)) {
				// The ID number is masked to its first 4 characters, ten asterisks, then
				// everything from index 14 onward. An 18-character ID keeps 4 + 4 characters
				// visible, while anything shorter than 14 keeps at most its first 4.
				carNo = carNo.length() >= 14 ? carNo.substring(0, 4) + "**********" + carNo.substring(14)
						: carNo.substring(0, Math.min(4, carNo.length())) + "**********";
				viewHolder.daozhen.setText(hdbean.getPatientname() + "  身份证号:" + carNo);
			} else {
				viewHolder.daozhen.setText(hdbean.getPatientname());
			}
		}
		if ("新建就诊人".equals(hdbean.getPatientname())) {
			viewHolder.usercards_update.setVisibility(View.GONE);
			viewHolder.daozhen.setTextColor(Color.parseColor("#009ff0"));
			viewHolder.xj.setVisibility(View.VISIBLE);
		} else if(hdbean.getPatientname().equals(name)){
			viewHolder.daozhen.setTextColor(Color.parseColor("#ffa141"));
			viewHolder.xj.setVisibility(View.GONE);
		}else{
			viewHolder.xj.setVisibility(View.GONE);
			viewHolder.daozhen.setTextColor(Color.parseColor("#8a8a8a"));
			viewHolder.usercards_update.setVisibility(View.VISIBLE);
		}
		
		// The card is fetched again by position at click time and passed whole as a Serializable
		// under the key info, inside a Bundle stored as the extra bundle.
		viewHolder.usercards_update.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(mcontext, SearJZNewActivity.class);
				Bundle bundle = new Bundle();
				UserCardsInfo pelbean = getItem(position);
				bundle.putSerializable("info", pelbean);// 传递实体类
				intent.putExtra("bundle", bundle);
				activity.startActivityForResult(intent, 200);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView daozhen;
		ImageView xj;
		ImageView usercards_update;
	}
}
