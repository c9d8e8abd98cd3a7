/*
 * Holds annotated references to the views of one row: a network image, a title, a description, a
 * plain image and a text view. It has no logic. No field is assigned here, so each depends on the
 * @ViewID binding for the item view given to the constructor.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class PregKnowledgeViewHolder extends BaseViewHolder {

	public PregKnowledgeViewHolder(View itemView) {
		super(itemView);
	}

	@ViewID(R.id.tv_head)
	public ExpandNetworkImageView mIv_head;
	@ViewID(R.id.tv_head_title)
	public TextView mTv_title;
	@ViewID(R.id.tv_description)
	public TextView mTv_description;
	/**
	 * A plain ImageView, unlike the header field above, which uses ExpandNetworkImageView.
	 */
	@ViewID(R.id.iv_source)
	public ImageView mIv_source;
	@ViewID(R.id.tv_from)
	public TextView mTv_from;

}
