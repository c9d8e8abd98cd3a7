/*
 * Holds the views of one entry in a letter detail list: author name and gestational-age text,
 * time, level text, floor and delete texts, the content, an image, a block of reference fields, a
 * dianzan text, an image grid and three fixed image slots. Each field is a public @ViewID-tagged
 * reference, and the constructor only passes the row view to BaseViewHolder.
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

public class LetterDetailViewHolder extends BaseViewHolder {
    @ViewID(R.id.ll_item)
    public LinearLayout ll_item;
    @ViewID(R.id.tv_username)
    public TextView mTv_username;
    @ViewID(R.id.tv_gestationalAge)
    public TextView mTv_gestationalAge;
    @ViewID(R.id.tv_time)
    public TextView mTv_time;
    @ViewID(R.id.tv_letter_leve)
    public TextView tv_letter_leve;
    /**
     * Despite the Tv prefix this field is an ImageView, so callers set an image on it, not text.
     */
    @ViewID(R.id.tv_reply)
    public ImageView mTv_reply;
    @ViewID(R.id.tv_floor)
    public TextView mTv_floor;
    @ViewID(R.id.tv_del)
    public TextView mTv_del;
    @ViewID(R.id.tv_content)
    public TextView mTv_content;
    @ViewID(R.id.eniv2)
    public ExpandNetworkImageView mEniv;
    @ViewID(R.id.ll_ref_comment)
    public LinearLayout mLl_ref_comment;
    @ViewID(R.id.tv_ref_post_name)
    public TextView mTv_ref_post_name;
    @ViewID(R.id.tv_ref_floor)
    public TextView mTv_ref_floor;
    @ViewID(R.id.tv_ref_content)
    public TextView mTv_ref_content;
    @ViewID(R.id.tv_dianzan)
    public TextView dianzan;
    @ViewID(R.id.gridview)
    public NoScrollGridView gridview;
    @ViewID(R.id.container)
    public LinearLayout mContainer;
    /**
     * Three fixed image slots, held as separate fields beside the grid above.
     */
    @ViewID(R.id.iv01)
    public ExpandNetworkImageView iv01;
    @ViewID(R.id.iv02)
    public ExpandNetworkImageView iv02;
    @ViewID(R.id.iv03)
    public ExpandNetworkImageView iv03;

    public LetterDetailViewHolder(View view) {
        super(view);
    }
}
