/*
 * Holds the views of one chat row: two mirrored groups of nine views, one for the left side and
 * one for the right, plus one time TextView that belongs to neither group. Each group has a sound
 * part, a sent image, a text, a user name, a head icon and an outer RelativeLayout. None is
 * assigned in this class; each field carries a ViewBindHelper.ViewID, and the constructor only
 * forwards root to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.ZoomImageView;

public class ChatViewHolder extends BaseViewHolder {
    //----------------------------左边-----------------------------------
    @ViewBindHelper.ViewID(R.id.fl_length_left)
    public RelativeLayout fl_length_left;
    /**
     * The mTv prefix notwithstanding, this is an ImageView; the sound size beside it is the
     * TextView.
     */
    @ViewBindHelper.ViewID(R.id.tv_sound_left)
    public ImageView mTv_sound_left;
    @ViewBindHelper.ViewID(R.id.tv_sound_size_left)
    public TextView mTv_sound_size_left;
    @ViewBindHelper.ViewID(R.id.rl_sound_left)
    public RelativeLayout mRl_sound_left;
    @ViewBindHelper.ViewID(R.id.eniv_send_left)
    public ZoomImageView mEniv_send_left;
    @ViewBindHelper.ViewID(R.id.tv_content_left)
    public TextView mTv_content_left;
    /**
     * The field is mTv_username_left, but the id it names is tv_name_left; the right side follows
     * the same pattern.
     */
    @ViewBindHelper.ViewID(R.id.tv_name_left)
    public TextView mTv_username_left;
    @ViewBindHelper.ViewID(R.id.eniv_head_icon_left)
    public ExpandNetworkImageView mEniv_head_icon_left;
    @ViewBindHelper.ViewID(R.id.rl_left)
    public RelativeLayout mRl_left;

    //-----------------------------右边----------------------------------
    @ViewBindHelper.ViewID(R.id.fl_length_right)
    public RelativeLayout fl_length_right;
    @ViewBindHelper.ViewID(R.id.tv_sound_right)
    public ImageView mTv_sound_right;
    @ViewBindHelper.ViewID(R.id.tv_sound_size_right)
    public TextView mTv_sound_size_right;
    @ViewBindHelper.ViewID(R.id.rl_sound_right)
    public RelativeLayout mRl_sound_right;
    @ViewBindHelper.ViewID(R.id.eniv_send_right)
    public ZoomImageView mEniv_send_right;
    @ViewBindHelper.ViewID(R.id.tv_name_right)
    public TextView mTv_username_right;
    @ViewBindHelper.ViewID(R.id.eniv_head_icon_right)
    public ExpandNetworkImageView mEniv_head_icon_right;
    @ViewBindHelper.ViewID(R.id.tv_content_right)
    public TextView mTv_content_right;
    @ViewBindHelper.ViewID(R.id.rl_right)
    public RelativeLayout mRl_right;

    /**
     * Declared outside both side groups, with an id that has no side suffix.
     */
    @ViewBindHelper.ViewID(R.id.tv_time)
    public TextView mTv_time;


    public ChatViewHolder(View root) {
        super(root);
    }
}
