/*
 * Holds every view one group-chat row may show, in mirrored left and right sets: name, head icon,
 * text content, sound icon and sound size, plus one shared time label. Each field is tied by its
 * ViewID annotation to one layout id. The constructor only passes the row view to BaseViewHolder
 * and assigns no field itself. Which side and which message type are shown is decided by the code
 * that fills these fields, not here.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

public class GroupChatViewHolder extends BaseViewHolder
{

    @ViewBindHelper.ViewID(R.id.tv_name_left)
    public TextView mTv_username_left;
    @ViewBindHelper.ViewID(R.id.tv_name_right)
    public TextView mTv_username_right;
    @ViewBindHelper.ViewID(R.id.eniv_head_icon_right)
    public ExpandNetworkImageView mEniv_head_icon_right;
    @ViewBindHelper.ViewID(R.id.eniv_head_icon_left)
    public ExpandNetworkImageView mEniv_head_icon_left;
    @ViewBindHelper.ViewID(R.id.tv_content_left)
    public TextView mTv_content_left;
    @ViewBindHelper.ViewID(R.id.tv_content_right)
    public TextView mTv_content_right;
    @ViewBindHelper.ViewID(R.id.tv_time)
    public TextView mTv_time;
    @ViewBindHelper.ViewID(R.id.fl_length_left)
    public RelativeLayout fl_length_left;
    @ViewBindHelper.ViewID(R.id.fl_length_right)
    public RelativeLayout fl_length_right;
    /**
     * Only the right side has separate containers for image, text and sound messages, and only it
     * has the three send-state layouts that follow.
     */
    @ViewBindHelper.ViewID(R.id.right_img_ll)
    public LinearLayout mRightImgLL;
    @ViewBindHelper.ViewID(R.id.right_message_ll)
    public LinearLayout mRightMessageLL;
    @ViewBindHelper.ViewID(R.id.right_sound_ll)
    public LinearLayout mRightSoundLL;
    @ViewBindHelper.ViewID(R.id.rel_img_send_state)
    public RelativeLayout mImgSendState;
    @ViewBindHelper.ViewID(R.id.rel_text_send_state)
    public RelativeLayout mTextSendState;
    @ViewBindHelper.ViewID(R.id.rel_sound_send_state)
    public RelativeLayout mSoundSendState;
    @ViewBindHelper.ViewID(R.id.eniv_send_left)
    public ImageView mEniv_send_left;
    @ViewBindHelper.ViewID(R.id.eniv_send_right)
    public ImageView mEniv_send_right;
    @ViewBindHelper.ViewID(R.id.rl_right)
    public RelativeLayout mRl_right;
    @ViewBindHelper.ViewID(R.id.rl_left)
    public RelativeLayout mRl_left;
    /**
     * Despite the tv prefix, both sound fields are ImageView, so callers must treat them as
     * images, not text.
     */
    @ViewBindHelper.ViewID(R.id.tv_sound_right)
    public ImageView mTv_sound_right;
    @ViewBindHelper.ViewID(R.id.tv_sound_left)
    public ImageView mTv_sound_left;
    @ViewBindHelper.ViewID(R.id.tv_sound_size_left)
    public TextView mTv_sound_size_left;
    @ViewBindHelper.ViewID(R.id.tv_sound_size_right)
    public TextView mTv_sound_size_right;
    @ViewBindHelper.ViewID(R.id.rl_sound_left)
    public RelativeLayout mRl_sound_left;
    @ViewBindHelper.ViewID(R.id.rl_sound_right)
    public RelativeLayout mRl_sound_right;
    /**
     * The three progress bars and three failure images, numbered 1 to 3, match the count of
     * send-state layouts; this class does not say which number sits in which layout.
     */
    @ViewBindHelper.ViewID(R.id.pb_loading_1)
    public ProgressBar mLoading01;
    @ViewBindHelper.ViewID(R.id.pb_loading_2)
    public ProgressBar mLoading02;
    @ViewBindHelper.ViewID(R.id.pb_loading_3)
    public ProgressBar mLoading03;
    @ViewBindHelper.ViewID(R.id.img_state_failed_1)
    public ImageView mFailed01;
    @ViewBindHelper.ViewID(R.id.img_state_failed_2)
    public ImageView mFailed02;
    @ViewBindHelper.ViewID(R.id.img_state_failed_3)
    public ImageView mFailed03;


    public GroupChatViewHolder(View convertView)
    {
        super(convertView);
    }
}
