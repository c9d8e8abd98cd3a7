/*
 * Holds the views of one letter row on a circle detail screen: ten TextViews, a head image, a
 * FlowLayout and five LinearLayouts. None is assigned here; each field carries a
 * ViewBindHelper.ViewID with its view id, and the constructor only forwards root to
 * BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.FlowLayout;

public class CircleDetailOtherLetterViewHolder extends BaseViewHolder {
    /**
     * Field names drop the id prefix: delete_letter names id_delete_letter, and go_bottom_letter
     * names id_go_bottom_letter.
     */
    @ViewBindHelper.ViewID(R.id.id_delete_letter)
    public TextView delete_letter;
    @ViewBindHelper.ViewID(R.id.id_go_bottom_letter)
    public TextView go_bottom_letter;
    @ViewBindHelper.ViewID(R.id.group_topic_sub)
    public TextView topicSub;
    /**
     * Fields whose ids start with mTV_ are stored under shorter names, e.g. the mTV_userName id as
     * userName and mTV_dianzan as dianzan.
     */
    @ViewBindHelper.ViewID(R.id.mTV_userName)
    public TextView userName;
    @ViewBindHelper.ViewID(R.id.mTV_Lv)
    public TextView Lv;
    @ViewBindHelper.ViewID(R.id.stateType)
    public TextView stateType;
    @ViewBindHelper.ViewID(R.id.mTV_comment)
    public TextView comment;
    @ViewBindHelper.ViewID(R.id.mTV_refreshTime)
    public TextView refreshTime;
    @ViewBindHelper.ViewID(R.id.mTV_alikeCircle)
    public TextView alikeCircle;
    @ViewBindHelper.ViewID(R.id.mTV_dianzan)
    public TextView dianzan;
    @ViewBindHelper.ViewID(R.id.headAver)
    public ExpandNetworkImageView headAver;
    @ViewBindHelper.ViewID(R.id.flowLayoutTitle)
    public FlowLayout flowLayoutTitle;
    /**
     * These three numbered children are separate fields rather than an array, so code using them
     * must address each one by name.
     */
    @ViewBindHelper.ViewID(R.id.GHLChild01)
    public LinearLayout GHLChild01;
    @ViewBindHelper.ViewID(R.id.GHLChild02)
    public LinearLayout GHLChild02;
    @ViewBindHelper.ViewID(R.id.GHLChild03)
    public LinearLayout GHLChild03;
    @ViewBindHelper.ViewID(R.id.groupHotLetterContanier)
    public LinearLayout groupHotLetterContanier;
    @ViewBindHelper.ViewID(R.id.ll_accessCircle)
    public LinearLayout ll_accessCircle;

    public CircleDetailOtherLetterViewHolder(View root) {
        super(root);
    }
}
