/*
 * Shows consultation types from string maps. Each row gets an icon and name picked by the
 * "type_icon" code (1, 2 or 3), plus a price label built from "type_money". Rows are recycled
 * through a ViewHolder in the view's tag.
 */
package com.velmenix.guahao.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.health.R;

import java.util.HashMap;
import java.util.List;

public class DoctorZxTypeAdapter extends ArrayAdapter<HashMap<String, String>> {
	/** layoutInflater */
	private LayoutInflater mLayoutInflater;

	public DoctorZxTypeAdapter(Context ctx, List<HashMap<String, String>> list) {
		super(ctx, 0, list);
		mLayoutInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_type_zx, null);
			viewHolder.type_money = (TextView) convertView
					.findViewById(R.id.type_money);
			viewHolder.type_name = (TextView) convertView
					.findViewById(R.id.type_name);
			viewHolder.type_icon = (ImageView) convertView
					.findViewById(R.id.type_icon);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final HashMap<String, String> ddbean = getItem(position);
		try {
			String type_icon = ddbean.get("type_icon");
			String type_money = ddbean.get("type_money");
			// 1-图文，2-语音，3-视频

			double money = 0;
			try {
				// A null or non-numeric price throws here and is ignored, so money stays 0 and the
				// row reads as free.
				money = Double.parseDouble(type_money);
			} catch (Exception e) {

			}

			String type;
			// Zero, whether parsed or defaulted, shows "免费" (free). Any other value echoes the
			// original string, so "20" becomes "¥20元/次" and "20.0" becomes "¥20.0元/次".
			if (money == 0) {
				type = "免费";
			} else {
				type = "¥" + type_money + "元/次";
			}
			// A code other than "1", "2" or "3" leaves the icon and name untouched, so a recycled
			// row keeps the previous item's values.
			if ("1".equals(type_icon)) {
				viewHolder.type_icon.setImageResource(R.drawable.tuwen);
				viewHolder.type_name.setText("图文咨询");
			} else if ("2".equals(type_icon)) {
				viewHolder.type_icon.setImageResource(R.drawable.dianhua);
				viewHolder.type_name.setText("语音咨询");
			} else if ("3".equals(type_icon)) {
				viewHolder.type_icon.setImageResource(R.drawable.shipin);
				viewHolder.type_name.setText("视频咨询");
			}

			viewHolder.type_money.setText(type);

		} catch (Exception e) {

		}

		return convertView;

	}

	class ViewHolder {

		TextView type_money;
		TextView type_name;
		ImageView type_icon;

	}

}
