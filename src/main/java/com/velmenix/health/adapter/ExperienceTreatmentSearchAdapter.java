/*
 * Shows search results as rows, each with a percent badge and a title for one treatment experience
 * item. getViewHolder wraps the row view in a ViewHolder bound by ButterKnife.
 * initWeight(position) colors and fills the badge from the item's percent string, then sets the
 * title.
 */
package com.velmenix.health.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.ExperienceMedicalTreatmentListItem;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;

import java.util.List;

public class ExperienceTreatmentSearchAdapter extends
		FinalBaseAdapter<ExperienceMedicalTreatmentListItem, ExperienceTreatmentSearchAdapter.ViewHolder> {

	/**
	 * Badge backgrounds, loaded once: common_green for a percent of at least 0.5, and
	 * default_textColor3 below that or when the percent cannot be parsed.
	 */
	private int common_green, default_textColor3;

	public ExperienceTreatmentSearchAdapter(FragmentActivity context, List<ExperienceMedicalTreatmentListItem> data) {
		super(context, data, R.layout.experience_treatment_search_lvitem);

		common_green = context.getResources().getColor(R.color.common_green);
		default_textColor3 = context.getResources().getColor(R.color.tvColor808080);
	}

	@Override
	public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
		return new ViewHolder(convertView);
	}

	@Override
	protected void beforSetTag(int position, View convertView, ViewGroup parent, ViewHolder holder) {
	}

	public class ViewHolder implements FinalViewHolder {

		@Bind(R.id.experienceTreatmentSearchLvItemTv1)
		TextView experienceTreatmentSearchLvItemTv1;

		@Bind(R.id.experienceTreatmentSearchLvItemTv2)
		TextView experienceTreatmentSearchLvItemTv2;

		ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}

		@Override
		public void initWeight(int position) {
			// When the percent is missing or does not parse, the badge is cleared and given the
			// default background. The title is still set below.
			try {
				double percent = Double.parseDouble(getItem(position).percent);

				// For example, "0.75" gives a green badge and "0.2" a gray one; a value of exactly
				// 0.5 is green.
				if (percent >= 0.5) {
					experienceTreatmentSearchLvItemTv1.setBackgroundColor(common_green);
				} else {
					experienceTreatmentSearchLvItemTv1.setBackgroundColor(default_textColor3);
				}
				
				// Unlike the main treatment list, the badge shows the numToPercent result on its
				// own, with no format string around it.
				experienceTreatmentSearchLvItemTv1.setText(CommonTool.getInstance().numToPercent(percent));
			} catch (RuntimeException e) {
				experienceTreatmentSearchLvItemTv1.setBackgroundColor(default_textColor3);
				experienceTreatmentSearchLvItemTv1.setText("");
			}

			experienceTreatmentSearchLvItemTv2.setText(getItem(position).patientTitle);
		}

	}

}
