/*
 * Shows treatment experience items as list rows and lets a user with a token vote each item up or
 * down once. The row layout id goes to FinalBaseAdapter, and getViewHolder wraps the row view in a
 * ViewHolder. The holder's initWeight(position) fills in the texts, the image grid, the vote
 * styling and a percent label from the item. Tapping the row opens the details screen for the
 * item's patientId. Tapping a vote button either sends the vote through
 * method_ExperienceTreatmentUpDown or, when there is no token, opens the phone input screen. A
 * parsed vote response is copied back into the list data, and notifyDataSetChanged then redraws
 * the rows.
 */
package com.velmenix.health.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.velmenix.health.R;
import com.velmenix.health.activity.ExperienceMedicalTreatmentDetailsActivity;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ExperienceMedicalTreatmentListItem;
import com.velmenix.health.protocol.model.JifenRule;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;
import com.velmenix.health.widget.basetools.GridViewForScrollView;
import com.velmenix.health.widget.basetools.ImageTextview;

import java.util.List;

public class ExperienceMedicalTreatmentAdapter extends
		FinalBaseAdapter<ExperienceMedicalTreatmentListItem, ExperienceMedicalTreatmentAdapter.ViewHolder> {

	/**
	 * One Bundle is shared by every row click. Each click overwrites its patientId and position
	 * keys before launching, so the bundle holds only the values from the latest click.
	 */
	private Bundle bundle = new Bundle();

	/**
	 * Vote icons, loaded once in the constructor: the red icon marks the chosen vote, and gray
	 * marks an unchosen or unvoted button.
	 */
	private Drawable praise_red, praise_gray, step_red, step_gray;

	private Gson gson = new Gson();

	/**
	 * Colors loaded once: theme_red marks the chosen vote, common_green marks a percent of at
	 * least 0.5, and default_textColor3 is used for everything else.
	 */
	private int theme_red, common_green, default_textColor3;

	private String kaopulv_f;

	/**
	 * Holds the JifenRule stored through SPHelper, or a new empty JifenRule when nothing is
	 * stored, so the constructor never leaves it null.
	 */
	private JifenRule info;

	public ExperienceMedicalTreatmentAdapter(FragmentActivity context, List<ExperienceMedicalTreatmentListItem> data) {
		super(context, data, R.layout.experience_medical_treatment_lvitem);

		praise_red = context.getResources().getDrawable(R.drawable.praise_red);
		praise_gray = context.getResources().getDrawable(R.drawable.praise_gray);
		step_red = context.getResources().getDrawable(R.drawable.step_red);
		step_gray = context.getResources().getDrawable(R.drawable.step_gray);

		theme_red = context.getResources().getColor(R.color.theme_red);
		common_green = context.getResources().getColor(R.color.common_green);
		default_textColor3 = context.getResources().getColor(R.color.tvColor808080);

		kaopulv_f = context.getString(R.string.kaopulv_f);

		info = SPHelper.getObjDefault(context, JifenRule.class) == null ? new JifenRule() : SPHelper.getObjDefault(
				context, JifenRule.class);
	}

	@Override
	public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
		return new ViewHolder(convertView);
	}

	@Override
	protected void beforSetTag(int position, View convertView, ViewGroup parent, ViewHolder holder) {
	}

	/**
	 * Holds one row's views, which ButterKnife binds in the constructor. It also keeps the row
	 * view itself so that initWeight can attach the row click listener.
	 */
	public class ViewHolder implements FinalViewHolder {

		@Bind(R.id.experienceTreatmentXLvItemTitleTv1)
		TextView experienceTreatmentXLvItemTitleTv1;

		@Bind(R.id.experienceTreatmentXLvItemContentTv2)
		TextView experienceTreatmentXLvItemContentTv2;

		@Bind(R.id.experienceTreatmentXLvItemImgsGv3)
		GridViewForScrollView experienceTreatmentXLvItemImgsGv3;

		@Bind(R.id.experienceTreatmentXLvItemDateTv4)
		TextView experienceTreatmentXLvItemDateTv4;

		@Bind(R.id.experienceTreatmentXLvItemUpITv5)
		ImageTextview experienceTreatmentXLvItemUpITv5;

		@Bind(R.id.experienceTreatmentXLvItemPercentTv7)
		TextView experienceTreatmentXLvItemPercentTv7;

		ExperienceImgAdapter imgAdapter = null;

		@Bind(R.id.experienceTreatmentXLvItemDownITv6)
		ImageTextview experienceTreatmentXLvItemDownITv6;

		private View convertView;

		ViewHolder(View v) {
			ButterKnife.bind(this, v);
			convertView = v;
		}

		/**
		 * Sets every listener and every piece of content on each call, so a reused row view fully
		 * takes on the item at the new position. The listeners capture the position, not the item,
		 * and look the item up only when tapped.
		 */
		@Override
		public void initWeight(final int position) {
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The bundle keys come from string resources rather than literals. The details
					// screen is started for a result with request code 16.
					bundle.putString(getContext().getString(R.string.patientId), getItem(position).patientId);
					bundle.putInt(getContext().getString(R.string.position), position);
					launchActivityForResult(ExperienceMedicalTreatmentDetailsActivity.class, bundle, 16);
				}
			});

			experienceTreatmentXLvItemUpITv5.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A null token sends the user to phone input instead of voting. If
					// opreationType is "1" or "2", the item already has a vote, so only a toast is
					// shown and no request is sent. Any other value sends an up vote ("1").
					if (CommonUtil.getToken() != null) {
						switch (getItem(position).opreationType) {
						case "1":
							showToast("请不要重复操作噢");
							break;
						case "2":
							showToast("请不要重复操作噢");
							break;
						default:
							method_ExperienceTreatmentUpDown(position, "1", ViewHolder.this);
							break;
						}
					} else {
						launchActivity(InputPhoneActivity.class);
					}
				}
			});

			experienceTreatmentXLvItemDownITv6.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The checks are the same as for the up button, but a new vote here is sent as
					// a down vote ("2").
					if (CommonUtil.getToken() != null) {
						switch (getItem(position).opreationType) {
						case "1":
							showToast("请不要重复操作噢");
							break;
						case "2":
							showToast("请不要重复操作噢");
							break;
						default:
							method_ExperienceTreatmentUpDown(position, "2", ViewHolder.this);
							break;
						}
					} else {
						launchActivity(InputPhoneActivity.class);
					}
				}
			});

			ExperienceMedicalTreatmentListItem item = getItem(position);

			experienceTreatmentXLvItemTitleTv1.setText(item.patientTitle);
			experienceTreatmentXLvItemContentTv2.setText(item.digest);

			// The grid is cleared first so that a reused row never keeps the previous item's
			// images when this item's image list is null or empty.
			experienceTreatmentXLvItemImgsGv3.setAdapter(null);

			if (item.images != null && item.images.size() > 0) {
				imgAdapter = new ExperienceImgAdapter(getContext(), getItem(position).images,
						R.layout.experience_medical_treatment_piv);
				experienceTreatmentXLvItemImgsGv3.setAdapter(imgAdapter);
			} else {
				imgAdapter = null;
			}

			experienceTreatmentXLvItemDateTv4.setText(item.createDate);

			// Vote styling: "1" shows the up button in red, "2" shows the down button in red, and
			// any other value, such as "0" or an empty string, leaves both buttons gray.
			switch (item.opreationType) {
			case "1":
				experienceTreatmentXLvItemUpITv5.setTextColor(theme_red);
				experienceTreatmentXLvItemDownITv6.setTextColor(default_textColor3);
				experienceTreatmentXLvItemUpITv5.setRimDrawble(praise_red);
				experienceTreatmentXLvItemDownITv6.setRimDrawble(step_gray);
				break;

			case "2":
				experienceTreatmentXLvItemUpITv5.setTextColor(default_textColor3);
				experienceTreatmentXLvItemDownITv6.setTextColor(theme_red);
				experienceTreatmentXLvItemUpITv5.setRimDrawble(praise_gray);
				experienceTreatmentXLvItemDownITv6.setRimDrawble(step_red);
				break;

			default:
				experienceTreatmentXLvItemUpITv5.setTextColor(default_textColor3);
				experienceTreatmentXLvItemDownITv6.setTextColor(default_textColor3);
				experienceTreatmentXLvItemUpITv5.setRimDrawble(praise_gray);
				experienceTreatmentXLvItemDownITv6.setRimDrawble(step_gray);
				break;
			}

			experienceTreatmentXLvItemUpITv5.setText(item.up);
			experienceTreatmentXLvItemDownITv6.setText(item.down);

			// A percent that is missing or does not parse is cleared and given the default
			// color.
			try {
				double percent = Double.parseDouble(item.percent);

				// For example, "0.62" parses to 0.62 and is shown in green, while "0.3" is shown
				// in gray. Exactly 0.5 counts as green.
				if (percent >= 0.5) {
					experienceTreatmentXLvItemPercentTv7.setTextColor(common_green);
				} else {
					experienceTreatmentXLvItemPercentTv7.setTextColor(default_textColor3);
				}

				experienceTreatmentXLvItemPercentTv7.setText(String.format(kaopulv_f,
						CommonTool.getInstance().numToPercent(percent)));
			} catch (RuntimeException e) {
				experienceTreatmentXLvItemPercentTv7.setTextColor(default_textColor3);
				experienceTreatmentXLvItemPercentTv7.setText("");
			}

		}

	}

	/**
	 * Sends a vote for the item at position and, when the response parses, updates that item and
	 * the given holder. opreationType "1" posts to the up URL and "2" posts to the down URL; both
	 * buttons pass only these two values. The request carries the current token and the item's
	 * patientId.
	 */
	private void method_ExperienceTreatmentUpDown(final int position, final String opreationType,
			final ViewHolder holder) {

		String url = null;
		switch (opreationType) {
		case "1":
			url = UrlConfig.ExperienceMedicalTreatmentUp;
			break;
		case "2":
			url = UrlConfig.ExperienceMedicalTreatmentDown;
			break;
		default:
			break;
		}

		ApiParams apiParams = new ApiParams();
		apiParams.with("token", CommonUtil.getToken());
		apiParams.with("patientId", getItem(position).patientId);

		VolleyUtil.post1(url, apiParams, getContext(), new AbshttpCallback() {

			@Override
			public void onResponse(String url, String response) {
				LogUtils.e(url);
				LogUtils.e(response);
				// The response is parsed as a list item, but only its percent, up and down fields
				// are copied into the row's data.
				ExperienceMedicalTreatmentListItem details = gson.fromJson(response,
						ExperienceMedicalTreatmentListItem.class);
				// If parsing returns null, the data and the views stay as they were.
				if (details != null) {
					getData().get(position).percent = details.percent;
					getData().get(position).up = details.up;
					getData().get(position).down = details.down;

					// Restyles the tapped holder immediately, with the same colors and icons that
					// initWeight uses for "1" and "2".
					switch (opreationType) {
					case "1":
						holder.experienceTreatmentXLvItemUpITv5.setTextColor(theme_red);
						holder.experienceTreatmentXLvItemDownITv6.setTextColor(default_textColor3);
						holder.experienceTreatmentXLvItemUpITv5.setRimDrawble(praise_red);
						holder.experienceTreatmentXLvItemDownITv6.setRimDrawble(step_gray);
						break;

					case "2":
						holder.experienceTreatmentXLvItemUpITv5.setTextColor(default_textColor3);
						holder.experienceTreatmentXLvItemDownITv6.setTextColor(theme_red);
						holder.experienceTreatmentXLvItemUpITv5.setRimDrawble(praise_gray);
						holder.experienceTreatmentXLvItemDownITv6.setRimDrawble(step_red);
						break;

					default:
						break;
					}

					// Storing the vote type sends any later tap on either button of this item into
					// the toast branch. notifyDataSetChanged then rebinds the rows so that the new
					// counts and percent appear.
					getData().get(position).opreationType = opreationType;
					notifyDataSetChanged();
				}
			}
		});
	}
}
