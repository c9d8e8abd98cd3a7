/*
 * Holds a title TextView, a content TextView and an ExpandNetworkImageView for a baby milestone
 * row. None is assigned in this class; each field carries a ViewBindHelper.ViewID with its view
 * id.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

public class BabyMilestoneViewHolder extends BaseViewHolder {
    @ViewBindHelper.ViewID(R.id.itemBabyMilestoneTitleTv1)
    public TextView itemBabyMilestoneTitleTv1;

    @ViewBindHelper.ViewID(R.id.itemBabyMilestoneContentWb2)
    public TextView itemBabyMilestoneContentWb2;

    @ViewBindHelper.ViewID(R.id.itemBabyMilestoneIv)
    public ExpandNetworkImageView itemBabyMilestoneIv;
    public BabyMilestoneViewHolder(View root) {
        super(root);
    }

}
