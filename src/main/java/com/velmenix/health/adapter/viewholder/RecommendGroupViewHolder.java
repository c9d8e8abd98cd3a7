/*
 * Keeps annotated references to one row's views: a network image, several text views, an image and
 * a layout. The class adds no behaviour, and no field is assigned here. Values depend on the
 * @ViewID lookup for the item view passed to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class RecommendGroupViewHolder extends BaseViewHolder {

	public RecommendGroupViewHolder(View itemView) {
		super(itemView);
	}

	@ViewID(R.id.ENIV_Icon)
	public ExpandNetworkImageView ENIV_Icon;
	@ViewID(R.id.recom_item_menber)
	public TextView menber;
	@ViewID(R.id.recom_item_topic)
	public TextView topics;
	@ViewID(R.id.tilte)
	public TextView tilte;
	@ViewID(R.id.summary)
	public TextView summary;
	@ViewID(R.id.item_today)
	public TextView todaytopics;
	@ViewID(R.id.addGroup)
	public ImageView addGroup;
	@ViewID(R.id.mLL)
	public LinearLayout mLL;
}
