/*
 * Keeps annotated references to the three views of one row: an image and two text views. The
 * constructor only passes the item view to BaseViewHolder, and this class assigns none of them.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class PregKnowledgeDetailAttViewHolder extends BaseViewHolder {

	public PregKnowledgeDetailAttViewHolder(View itemView) {
		super(itemView);
	}

	/**
	 * The only non-text view in the row, so any visual change to the row's state other than text
	 * goes through this field.
	 */
	@ViewID(R.id.iv_download)
	public ImageView mIv_download;
	@ViewID(R.id.tv_file_name)
	public TextView mTv_fileName;
	@ViewID(R.id.tv_dl_per)
	public TextView mTv_dl_per;

}
