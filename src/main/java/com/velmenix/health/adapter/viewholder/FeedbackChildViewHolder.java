/*
 * Holds the views of one feedback child row: name, content and date texts, plus nine
 * ExpandNetworkImageViews and three LinearLayouts, ll_01 to ll_03. Each field carries a
 * ViewBindHelper.ViewID, and none is assigned in this class.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

/**
 * 建议列表
 */

public class FeedbackChildViewHolder extends BaseViewHolder {

    @ViewBindHelper.ViewID(R.id.name)
    public TextView name;
    @ViewBindHelper.ViewID(R.id.feedbackContent)
    public TextView feedbackContent;
    @ViewBindHelper.ViewID(R.id.createDate)
    public TextView createDate;

    /**
     * Image ids read iv_RC, and the field number is 3*R + C, e.g. iv_12 gives 3*1 + 2 = 5, mIv05.
     * The fields are declared out of number order, so match them by id, not by their position
     * here.
     */
    @ViewBindHelper.ViewID(R.id.iv_01)
    public ExpandNetworkImageView mIv01;
    @ViewBindHelper.ViewID(R.id.ll_01)
    public LinearLayout mLL01;
    @ViewBindHelper.ViewID(R.id.iv_12)
    public ExpandNetworkImageView mIv05;
    @ViewBindHelper.ViewID(R.id.iv_02)
    public ExpandNetworkImageView mIv02;
    @ViewBindHelper.ViewID(R.id.ll_02)
    public LinearLayout mLL02;

    @ViewBindHelper.ViewID(R.id.iv_11)
    public ExpandNetworkImageView mIv04;
    @ViewBindHelper.ViewID(R.id.iv_03)
    public ExpandNetworkImageView mIv03;
    @ViewBindHelper.ViewID(R.id.ll_03)
    public LinearLayout mLL03;

    @ViewBindHelper.ViewID(R.id.iv_21)
    public ExpandNetworkImageView mIv07;
    @ViewBindHelper.ViewID(R.id.iv_23)
    public ExpandNetworkImageView mIv09;
    @ViewBindHelper.ViewID(R.id.iv_13)
    public ExpandNetworkImageView mIv06;

    @ViewBindHelper.ViewID(R.id.iv_22)
    public ExpandNetworkImageView mIv08;

    public FeedbackChildViewHolder(View root) {
        super(root);
    }

}
