/*
 * Holds the views of one letter row in a patient circle detail list: the head image, a FlowLayout
 * title, user name, alikeCircle, Lv, refresh time, comment and dianzan texts, a letter container
 * with three GHLChild layouts, an access-circle layout, a state type, a topic sub text, and
 * go-bottom and delete texts. Each field is tagged with @ViewID, and the constructor only passes
 * the row view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;
import com.velmenix.health.widget.FlowLayout;

public class PatientCircleDetailOtherLetterViewHolder extends BaseViewHolder {

    /*
        团组的热帖头部。
    */
    @ViewID(R.id.headAver)
    public ExpandNetworkImageView headAver;

    @ViewID(R.id.flowLayoutTitle)
    public FlowLayout flowLayoutTitle;

    @ViewID(R.id.mTV_userName)
    public TextView userName;

    @ViewID(R.id.mTV_alikeCircle)
    public TextView alikeCircle;

    @ViewID(R.id.groupHotLetterContanier)
    public LinearLayout groupHotLetterContanier;

    @ViewID(R.id.mTV_Lv)
    public TextView Lv;

    @ViewID(R.id.mTV_refreshTime)
    public TextView refreshTime;

    @ViewID(R.id.mTV_comment)
    public TextView comment;

    @ViewID(R.id.mTV_dianzan)
    public TextView dianzan;

    /**
     * Three fixed child layouts, kept as separate fields beside the container above, so each slot
     * can be filled or hidden on its own.
     */
    @ViewID(R.id.GHLChild01)
    public LinearLayout GHLChild01;

    @ViewID(R.id.GHLChild02)
    public LinearLayout GHLChild02;

    @ViewID(R.id.GHLChild03)
    public LinearLayout GHLChild03;

    @ViewID(R.id.ll_accessCircle)
    public LinearLayout ll_accessCircle;

    @ViewID(R.id.stateType)
    public TextView stateType;

    @ViewID(R.id.group_topic_sub)
    public TextView topicSub;

    @ViewID(R.id.id_go_bottom_letter)
    public TextView go_bottom_letter;

    @ViewID(R.id.id_delete_letter)
    public TextView delete_letter;


    public PatientCircleDetailOtherLetterViewHolder(View view) {
        super(view);
    }
}
