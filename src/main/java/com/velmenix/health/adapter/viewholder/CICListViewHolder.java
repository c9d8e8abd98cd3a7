/*
 * Holds the views of one circle list row: a flag image, title and time texts, and a logo
 * ExpandNetworkImageView. None is assigned here; each carries a ViewBindHelper.ViewID, and the
 * constructor only forwards root.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

/**
 * 我的圈子列表
 */

public class CICListViewHolder extends BaseViewHolder {
    @ViewBindHelper.ViewID(R.id.IVCurrentFlag)
    public ImageView IVCurrentFlag;
    @ViewBindHelper.ViewID(R.id.TVTitle)
    public TextView TVTitle;
    @ViewBindHelper.ViewID(R.id.TVTime)
    public TextView TVTime;
    @ViewBindHelper.ViewID(R.id.EIVLogo)
    public ExpandNetworkImageView EIVLogo;

    public CICListViewHolder(View root) {
        super(root);
    }
}
