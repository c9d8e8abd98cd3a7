/*
 * Holds the views of one session chat row, where a message sits on a left or a right side. Most
 * left fields have a right twin with the same id suffix. Each public field carries a @ViewID
 * naming its layout id, and the constructor only passes the root view to BaseViewHolder. Five
 * numbered failure icons and five loading bars share digits in their ids.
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

public class SessionChatViewHolder extends BaseViewHolder{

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

	/**
	 * Declared as ImageView even though its id starts with tv; the TextView for this side is
	 * mTv_sound_size_left.
	 */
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
	 * Typed as ExpandNetworkImageView here, while SingleChatViewHolder declares the same id as a
	 * plain ImageView.
	 */
	@ViewID(R.id.eniv_send_left)
    public ExpandNetworkImageView mEniv_send_left;

	@ViewID(R.id.eniv_send_right)
    public ExpandNetworkImageView mEniv_send_right;

	/**
	 * The image, check-report, video, sound and text containers are declared only for the right
	 * side; this holder has no left field for any of them.
	 */
	@ViewID(R.id.right_img_ll)
    public LinearLayout mRightImgLL;

	@ViewID(R.id.right_check_report_ll)
    public LinearLayout right_check_report_ll;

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

	/**
	 * The only check-report title field; it has no left or right variant.
	 */
	@ViewID(R.id.check_report_title)
    public TextView check_report_title;

	@ViewID(R.id.left_mpb)
    public ProgressBar mLeftMpb;

	@ViewID(R.id.right_mpb)
    public ProgressBar mRightMpb;

	@ViewID(R.id.RightPlayBtn)
    public ExpandNetworkImageView mRightPlayBtn;

	/**
	 * Send-state containers, one each for text, sound, video, image and check report; the failed
	 * and loading views below are numbered on their own.
	 */
	@ViewID(R.id.rel_text_send_state)
	public RelativeLayout mTextState;

	@ViewID(R.id.rel_sound_send_state)
	public RelativeLayout mSoundState;

	@ViewID(R.id.rel_video_send_state)
	public RelativeLayout mVideoState;

	/**
	 * Failure icons img_state_failed_1 to _5, each sharing its digit with a pb_loading view
	 * further down.
	 */
	@ViewID(R.id.img_state_failed_1)
	public ImageView mFailedIVOne;

	@ViewID(R.id.img_state_failed_2)
	public ImageView mFailedIVTwo;

	@ViewID(R.id.img_state_failed_3)
	public ImageView mFailedIVThree;

	@ViewID(R.id.img_state_failed_4)
	public ImageView mFailedIVFour;

	@ViewID(R.id.img_state_failed_5)
	public ImageView mFailedIVFive;

	@ViewID(R.id.pb_loading_1)
    public ProgressBar mPbLoadingOne;

	@ViewID(R.id.pb_loading_2)
    public ProgressBar mPbLoadingTwo;

	@ViewID(R.id.pb_loading_3)
    public ProgressBar mPbLoadingThree;

	@ViewID(R.id.pb_loading_4)
    public ProgressBar mPbLoadingFour;

	@ViewID(R.id.pb_loading_5)
    public ProgressBar mPbLoadingFive;

	@ViewID(R.id.rel_img_send_state)
    public RelativeLayout mImgState;

	@ViewID(R.id.InquiryLeft_LL)
    public LinearLayout InquiryLeft_LL;

	@ViewID(R.id.rel_check_report_send_state)
    public RelativeLayout rel_check_report_send_state;

	@ViewID(R.id.InquiryRight_LL)
    public LinearLayout InquiryRight_LL;

	@ViewID(R.id.right_text_ll)
    public LinearLayout mRightTextLL;

	/**
	 * SessionEnd_LL has no counterpart in SingleChatViewHolder.
	 */
	@ViewID(R.id.SessionEnd_LL)
	public LinearLayout mSessionEnd_LL;
    /**
     * Only forwards the root view; no lookup or setup happens in this class.
     */
    public SessionChatViewHolder(View root) {
        super(root);
    }
}
