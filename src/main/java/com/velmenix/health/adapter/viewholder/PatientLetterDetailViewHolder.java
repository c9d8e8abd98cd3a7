/*
 * Holds view references for one item layout, with each public field tagged by @ViewID with the
 * layout id it stands for, so binding code can set text, images and visibility through named
 * fields. The class has no logic of its own. No field is assigned here, so their values depend on
 * whatever reads the annotations once the constructor has passed the root view to BaseViewHolder.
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

public class PatientLetterDetailViewHolder extends BaseViewHolder {

    /**
     * Only forwards the root. The fields stay unset until the annotated ids are resolved, so
     * reading them before that gives null.
     */
    public PatientLetterDetailViewHolder(View root) {
        super(root);
    }
    @ViewID(R.id.tv_dianzan)
    public TextView dianzan;
    @ViewID(R.id.eniv2)
    public ExpandNetworkImageView mEniv;//头像
    @ViewID(R.id.tv_del)
    public TextView mTv_del;
    @ViewID(R.id.tv_username)
    public TextView mTv_username; //名字
    @ViewID(R.id.tv_floor)
    public TextView mTv_floor; //楼数
    @ViewID(R.id.tv_gestationalAge)
    public TextView mTv_gestationalAge; //孕几周2+5
    @ViewID(R.id.tv_time)
    public TextView mTv_time;
    /**
     * Heads a group with the three tv_ref_ fields below, which share its ref_ prefix. Code that
     * hides this layout should leave those three unfilled as well.
     */
    public @ViewID(R.id.ll_ref_comment) LinearLayout mLl_ref_comment;
    @ViewID(R.id.tv_ref_floor)
    public TextView mTv_ref_floor;
    @ViewID(R.id.tv_ref_post_name)
    public TextView mTv_ref_post_name;
    @ViewID(R.id.tv_ref_content)
    public TextView mTv_ref_content;
    @ViewID(R.id.tv_content)
    public TextView mTv_content;//评论
    @ViewID(R.id.tv_reply)
    public ImageView mTv_reply;
    public @ViewID(R.id.container)LinearLayout mContainer;
    @ViewID(R.id.tv_letter_leve)
    public TextView tv_letter_leve;
    /**
     * The grid and the three fixed image views iv01 to iv03 are separate views, so filling one
     * does not fill the others.
     */
    @ViewID(R.id.gridview)
    public NoScrollGridView gridview;
    @ViewID(R.id.iv01)
    public ExpandNetworkImageView iv01;
    @ViewID(R.id.iv02)
    public ExpandNetworkImageView iv02;
    @ViewID(R.id.iv03)
    public ExpandNetworkImageView iv03;
    @ViewID(R.id.ll_item)
    public LinearLayout ll_item;

}
