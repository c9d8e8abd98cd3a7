/*
 * Keeps public references, each tagged with its layout id, to the text, image and grid views of
 * one row, and adds no behaviour of its own. None of the fields is assigned in this class. Their
 * values depend on whatever processes the @ViewID annotations for the root view handed to
 * BaseViewHolder.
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
import com.velmenix.health.widget.zxPicBrowser.NoScrollGridView;

/**
 * Description ：智能预问诊的知识页面
 */
public class PreAnswerDetailKnowViewHolder extends BaseViewHolder {
    @ViewID(R.id.iv_photo)
    public ExpandNetworkImageView iv_photo;
    @ViewID(R.id.tv_content)
    public TextView tv_content;
    @ViewID(R.id.gridview)
    public NoScrollGridView gridview;
    @ViewID(R.id.tv_name)
    public TextView tv_name;
    /**
     * tv_pre_date and tv_date are two distinct views, so setting one leaves the other as it was.
     */
    @ViewID(R.id.tv_pre_date)
    public TextView tv_pre_date;
    @ViewID(R.id.tv_del)
    public TextView tv_del;
    @ViewID(R.id.tv_date)
    public TextView tv_date;
    @ViewID(R.id.rl_1)
    public LinearLayout rl_1;
    @ViewID(R.id.answer_leve)
    public TextView answer_leve;
    @ViewID(R.id.iv_prize)
    public ImageView iv_prize;
    @ViewID(R.id.tv_isok)
    public TextView tv_isok;
    /**
     * Declared after the fields. The only work it does is to pass the root view on.
     */
    public PreAnswerDetailKnowViewHolder(View root) {
        super(root);
    }
}
