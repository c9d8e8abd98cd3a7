/*
 * Holds the views of one row in the circle list: an icon, a name, a subject, three count texts, an
 * add image and a LinearLayout. Each field carries a ViewBindHelper.ViewID; none is assigned in
 * this class.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

/**
 * 我的圈子列表
 */

public class CircleHomeViewHolder extends BaseViewHolder {

    /**
     * Bound to the short id eniv, not to an id containing icon.
     */
    @ViewBindHelper.ViewID(R.id.eniv)
    public ExpandNetworkImageView mEnIv_icon;
    @ViewBindHelper.ViewID(R.id.tv_circle_name)
    public TextView mTv_circle_name;
    @ViewBindHelper.ViewID(R.id.tv_subject)
    public TextView mTv_subject;
    @ViewBindHelper.ViewID(R.id.tv_attention_count)
    public TextView mTv_attention_count;
    @ViewBindHelper.ViewID(R.id.tv_letter_count)
    public TextView mTv_letter_count;
    /**
     * The field name adds today, but the id it names is plain tv_count.
     */
    @ViewBindHelper.ViewID(R.id.tv_count)
    public TextView mTv_today_count;
    @ViewBindHelper.ViewID(R.id.iv_add_group)
    public ImageView mIv_add;
    @ViewBindHelper.ViewID(R.id.ll)
    public LinearLayout mLl;
    public CircleHomeViewHolder(View root) {
        super(root);
    }
}
