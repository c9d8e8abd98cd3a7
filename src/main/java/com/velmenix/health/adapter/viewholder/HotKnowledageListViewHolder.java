/*
 * Holds one hot-knowledge list row with a title label, a description label and a network image.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

public class HotKnowledageListViewHolder extends BaseViewHolder {
    //热门知识
    @ViewBindHelper.ViewID(R.id.tv_hot_head_title)
    public TextView hot_head_title;

    @ViewBindHelper.ViewID(R.id.tv_hot_description)
    public TextView hot_description;

    /**
     * Though its name starts with tv, this field is an ExpandNetworkImageView, an image view and
     * not a TextView.
     */
    @ViewBindHelper.ViewID(R.id.tv_hot_head)
    public ExpandNetworkImageView tv_hot_head;

    public HotKnowledageListViewHolder(View convertView) {
        super(convertView);
    }


}
