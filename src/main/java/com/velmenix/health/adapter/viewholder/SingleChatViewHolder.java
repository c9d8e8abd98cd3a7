/*
 * Holds the views of one single chat row, with left and right twins for container, name, content,
 * avatar, image, sound and play controls. Each field carries a @ViewID layout id, and the
 * constructor only forwards the root view to BaseViewHolder. It follows SessionChatViewHolder with
 * fewer views: four numbered failure icons and loading bars, and no check-report or session-end
 * fields.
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
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class SingleChatViewHolder extends BaseViewHolder {

	@ViewID(R.id.rl_right)
	public RelativeLayout mRl_right;

	@ViewID(R.id.rl_left)
	public RelativeLayout mRl_left;

	@ViewID(R.id.rl_sound_left)
	public RelativeLayout mRl_sound_left;

	@ViewID(R.id.rl_sound_right)
	public RelativeLayout mRl_sound_right;

	@ViewID(R.id.tv_content_left)
	public TextView mTv_content_left;

	@ViewID(R.id.tv_content_right)
	public TextView mTv_content_right;

	@ViewID(R.id.tv_name_left)
	public TextView mTv_username_left;

	@ViewID(R.id.tv_name_right)
	public TextView mTv_username_right;

	@ViewID(R.id.tv_time)
	public TextView mTv_time;

	@ViewID(R.id.tv_sound_left)
	public ImageView mTv_sound_left;

	@ViewID(R.id.tv_sound_right)
	public ImageView mTv_sound_right;

	@ViewID(R.id.tv_sound_size_left)
	public TextView mTv_sound_size_left;

	@ViewID(R.id.tv_sound_size_right)
	public TextView mTv_sound_size_right;

	@ViewID(R.id.eniv_head_icon_left)
	public ExpandNetworkImageView mEniv_head_icon_left;

	@ViewID(R.id.eniv_head_icon_right)
	public ExpandNetworkImageView mEniv_head_icon_right;

	/**
	 * Plain ImageView here, unlike the ExpandNetworkImageView declared for the same id in
	 * SessionChatViewHolder.
	 */
	@ViewID(R.id.eniv_send_left)
	public ImageView mEniv_send_left;

	@ViewID(R.id.eniv_send_right)
	public ImageView mEniv_send_right;

	@ViewID(R.id.right_img_ll)
	public LinearLayout mRightImgLL;

	/**
	 * Declared only in this holder; SessionChatViewHolder has no right_message_ll field.
	 */
	@ViewID(R.id.right_message_ll)
	public LinearLayout mRightMessageLL;

	@ViewID(R.id.right_video_ll)
	public LinearLayout mRightVideoLL;

	@ViewID(R.id.right_sound_ll)
	public LinearLayout mRightSoundLL;

	@ViewID(R.id.fl_length_left)
	public RelativeLayout fl_length_left;

	@ViewID(R.id.fl_length_right)
	public RelativeLayout fl_length_right;

	@ViewID(R.id.LeftPlayBtn)
	public ExpandNetworkImageView mLeftPlayBtn;

	@ViewID(R.id.left_mpb)
	public ProgressBar mLeftMpb;

	@ViewID(R.id.right_mpb)
	public ProgressBar mRightMpb;

	@ViewID(R.id.RightPlayBtn)
	public ExpandNetworkImageView mRightPlayBtn;

	/**
	 * The ids match the session holder, but the field names differ: mTextSendState,
	 * mSoundSendState and mImgSendState.
	 */
	@ViewID(R.id.rel_text_send_state)
	public RelativeLayout mTextSendState;

	@ViewID(R.id.rel_sound_send_state)
	public RelativeLayout mSoundSendState;

	@ViewID(R.id.rel_video_send_state)
	public RelativeLayout mVideoState;

	/**
	 * Field names switch style from mFailed01 to 03 to mFailedIVFour, while the ids run
	 * img_state_failed_1 to _4. Each pairs by digit with a pb_loading view.
	 */
	@ViewID(R.id.img_state_failed_1)
	public ImageView mFailed01;

	@ViewID(R.id.img_state_failed_2)
	public ImageView mFailed02;

	@ViewID(R.id.img_state_failed_3)
	public ImageView mFailed03;

	@ViewID(R.id.img_state_failed_4)
	public ImageView mFailedIVFour;

	@ViewID(R.id.pb_loading_1)
	public ProgressBar mLoading01;

	@ViewID(R.id.pb_loading_2)
	public ProgressBar mLoading02;

	@ViewID(R.id.pb_loading_3)
	public ProgressBar mLoading03;

	@ViewID(R.id.pb_loading_4)
	public ProgressBar mPbLoadingFour;

	@ViewID(R.id.rel_img_send_state)
	public RelativeLayout mImgSendState;

	@ViewID(R.id.InquiryLeft_LL)
	public LinearLayout InquiryLeft_LL;

	@ViewID(R.id.InquiryRight_LL)
	public LinearLayout InquiryRight_LL;
	/**
	 * Only forwards the root view to BaseViewHolder.
	 */
	public SingleChatViewHolder(View root) {
		super(root);
	}
}
