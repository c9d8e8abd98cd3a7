/*
 * Holds the views of one sub-group row: an icon, title, today, summary, topic and member texts,
 * and a selection image. Each field carries a @ViewID id, and the constructor only forwards the
 * root.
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

public class SubGroupViewHolder extends BaseViewHolder {
	
	@ViewID(R.id.mLL)
	public LinearLayout mLL;
	
	@ViewID(R.id.ENIV_Icon)
	public ExpandNetworkImageView ENIV_Icon;
	
	@ViewID(R.id.tilte)
	public TextView tilte;
	
	@ViewID(R.id.item_today)
	public TextView todaytopics;
	
	@ViewID(R.id.summary)
	public TextView summary;
	
	@ViewID(R.id.recom_item_topic)
	public TextView topics;
	
	@ViewID(R.id.recom_item_menber)
	public TextView menber;
    
    /**
     * The only plain ImageView; the icon uses ExpandNetworkImageView.
     */
    @ViewID(R.id.select_group)
    public ImageView select_group;

    public SubGroupViewHolder(View root) {
        super(root);
    }
}
