/*
 * Holds one comment row's views: a network avatar, nickname, level, content, creation time and a
 * rating bar. Each is tagged with its @ViewID layout id, and the constructor only forwards the
 * root.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class VideoCommitViewHolder extends BaseViewHolder {

	@ViewID(R.id.photo)
	public ExpandNetworkImageView photo;

	@ViewID(R.id.nickName)
	public TextView nickName;

	@ViewID(R.id.mTV_Lv)
	public TextView lv;

	@ViewID(R.id.content)
	public TextView content;

    @ViewID(R.id.createTime)
    public TextView createTime;
    
    /**
     * Apart from the avatar, the only widget here that is not a TextView.
     */
    @ViewID(R.id.commentRatingBar)
    public RatingBar commentRatingBar;
    
    
    public VideoCommitViewHolder(View root) {
		super(root);
	}

}
