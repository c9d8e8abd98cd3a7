/*
 * Shows hot-knowledge articles, each row with a subject, a digest and a rounded image. The image
 * URL is a fixed server prefix joined to the item's logo path. BaseAdapter3 gets the layout and
 * holder through the overrides and calls setDatas for each row. One ImageParam is created on the
 * first bind and shared by all rows.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.HotKnowledageListViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.HotKnowledgeListResultInfo;

import java.util.ArrayList;
import java.util.List;

public class HotKnowledgeListAdapter extends BaseAdapter3<HotKnowledgeListResultInfo.HotKnowledgeListData, HotKnowledageListViewHolder> {

    ImageParam param;

    /**
     * Accepts only an ArrayList here, while updataDatas accepts any List.
     */
    public HotKnowledgeListAdapter(ArrayList<HotKnowledgeListResultInfo.HotKnowledgeListData> beans) {
        super(beans);
    }

    /**
     * Forwards to BaseAdapter3 unchanged.
     */
    @Override
    public void updataDatas(List<HotKnowledgeListResultInfo.HotKnowledgeListData> beans) {
        super.updataDatas(beans);
    }

    @Override
    protected HotKnowledageListViewHolder createHolder(View converView) {
        return new HotKnowledageListViewHolder(converView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_hot_knowledge;
    }

    @Override
    protected void setDatas(Context context, int position, HotKnowledageListViewHolder holder) {
        HotKnowledgeListResultInfo.HotKnowledgeListData info = getItem(position);
        holder.hot_head_title.setText(info.subject);
        holder.hot_description.setText(info.digest);
        if (param == null) {
            float radius = 5;
            param = new ImageParam(radius, ImageParam.Type.Round);
            // The same drawable serves as both the default and the error image, so a row shows it
            // while loading and also when the load fails.
            param.defaultImageResId = R.drawable.pregnancy_default_image;
            param.errorImageResId = R.drawable.pregnancy_default_image;
        }
        // The logo is appended directly after the prefix, so it must carry its own leading
        // separator. A null logo would end the URL with the text "null".
        VolleyUtil.loadImage("http://www.hospital.example:8686/mom" + info.logo, holder.tv_hot_head,param);
    }


}
