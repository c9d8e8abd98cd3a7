/*
 * Holds the views of one feedback entry: a parent layout, content and date texts, an answer image,
 * a flag bar image and a MyListView for replies. It also has the same nine images and three rows
 * as FeedbackChildViewHolder. Each field carries a ViewBindHelper.ViewID, and none is assigned
 * here.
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
import com.velmenix.health.widget.zxscrollview.MyListView;

/**
 * 建议列表
 */

public class FeedbackListViewHolder extends BaseViewHolder {

    @ViewBindHelper.ViewID(R.id.parentLayout)
    public LinearLayout parentLayout;
    @ViewBindHelper.ViewID(R.id.feedbackContent)
    public TextView feedbackContent;
    @ViewBindHelper.ViewID(R.id.createDate)
    public TextView createDate;
    @ViewBindHelper.ViewID(R.id.feedbackAnswer)
    public ImageView feedbackAnswer;
    @ViewBindHelper.ViewID(R.id.IvFlagBar)
    public ImageView IvFlagBar;
    /**
     * The field is spelled repalyMyListView while its id is replayListView, so search for both
     * spellings when tracing it.
     */
    @ViewBindHelper.ViewID(R.id.replayListView)
    public MyListView repalyMyListView;

    /**
     * The ids follow the same scheme as FeedbackChildViewHolder: iv_RC maps to mIv(3*R + C), e.g.
     * iv_21 gives 3*2 + 1 = 7, mIv07. Declaration order again differs from number order.
     */
    @ViewBindHelper.ViewID(R.id.iv_01)
    public ExpandNetworkImageView mIv01;
    @ViewBindHelper.ViewID(R.id.ll_01)
    public LinearLayout mLL01;
    @ViewBindHelper.ViewID(R.id.iv_11)
    public ExpandNetworkImageView mIv04;
    @ViewBindHelper.ViewID(R.id.iv_02)
    public ExpandNetworkImageView mIv02;
    @ViewBindHelper.ViewID(R.id.ll_02)
    public LinearLayout mLL02;

    @ViewBindHelper.ViewID(R.id.iv_12)
    public ExpandNetworkImageView mIv05;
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


    public FeedbackListViewHolder(View root) {
        super(root);
    }
}
