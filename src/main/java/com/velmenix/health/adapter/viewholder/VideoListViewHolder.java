/*
 * Holds one video list row's views, each field tagged with the layout id it maps to. The
 * constructor only forwards the root view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class VideoListViewHolder extends BaseViewHolder {

	/**
	 * Field names do not always match their ids: photo maps to mIvLogo, type to type_tv, buy_times
	 * to buy_times_tv and starRatingBar to startRatingBar. Search by id when editing the layout.
	 */
	@ViewID(R.id.mIvLogo)
	public ExpandNetworkImageView photo;

	@ViewID(R.id.title)
	public TextView title;

	@ViewID(R.id.type_tv)
	public TextView type;

	@ViewID(R.id.videoTime)
	public TextView videoTime;

	@ViewID(R.id.videoItem)
	public LinearLayout videoItem;

	@ViewID(R.id.hosiptalName)
	public TextView hosiptalName;

	@ViewID(R.id.doctorInfo)
	public TextView doctorInfo;

	@ViewID(R.id.buy_times_tv)
	public TextView buy_times;

	@ViewID(R.id.lookOrType)
	public TextView lookOrType;

	@ViewID(R.id.payType)
	public TextView payType;
	
	@ViewID(R.id.startRatingBar)
	public RatingBar starRatingBar;

	public VideoListViewHolder(View root) {
		super(root);
	}

}
