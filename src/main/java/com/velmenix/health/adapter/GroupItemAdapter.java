/*
 * Binds each circle record from a list into a row of the item_circle_letter layout through
 * CircleHomeViewHolder. For each position it loads the circle's photo as a round image with a
 * placeholder, fills the name, subject and count texts, and sets the visibility of the recommend
 * badge. It also wires a tap on the row to open the group detail screen.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.activity.GroupDetailActivity;
import com.velmenix.health.adapter.viewholder.CircleHomeViewHolder;
import com.velmenix.health.fragment.circle.GroupsContextFragment;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.CircleDataResult;

import java.util.List;

/**
 *  描述：朋友圈适配器
 */
public class GroupItemAdapter extends BaseAdapter3<CircleDataResult.CircleRealData, CircleHomeViewHolder> {

    private GroupsContextFragment fragment;

	public GroupItemAdapter(List<CircleDataResult.CircleRealData> beans) {

		super(beans);

	}

    /**
     * Also keeps the hosting fragment; with the one-list constructor this field stays null.
     */
    public GroupItemAdapter(List<CircleDataResult.CircleRealData> list, GroupsContextFragment groupsContextFragments) {
		super(list);
		fragment = groupsContextFragments;
	}

    @Override
	protected void setDatas(final Context context, final int position, CircleHomeViewHolder holder) {
		final CircleDataResult.CircleRealData data = getItem(position);
		
		// Circle type crops the photo round, and defaultImageResId supplies the mother-head
		// placeholder shown when no photo is available.
		ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
		param.defaultImageResId = R.drawable.default_mother_head;

        // The record's photo URL is a path appended to the fixed service base address.
        VolleyUtil.loadImage("http://www.hospital.example:8686/sns" + data.getPhotoUrl(), holder.mEnIv_icon,
                param);
		
		
		// Each count is joined with an empty string to make text; if the getter returns an int,
		// passing it straight to setText would be read as a resource id.
		holder.mTv_attention_count.setText(data.getPostCount() + "");
		holder.mTv_circle_name.setText(data.getCircleName());
		holder.mTv_letter_count.setText(data.getAttentionCount() + "");
		holder.mTv_subject.setText(data.getSubject());
		holder.mTv_today_count.setText(data.getTodayPostCount() + "");
		
		// Badge states are as follows: recommended and not followed shows it, recommended and
		// followed removes it (GONE), and not recommended hides it but keeps its space
		// (INVISIBLE).
		if (data.isRecommend()) {
			holder.mIv_add.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_recommend));
			if (data.isAttentioned()) {
				holder.mIv_add.setVisibility(View.GONE);
			} else {
				holder.mIv_add.setVisibility(View.VISIBLE);
			}
		} else {
			holder.mIv_add.setVisibility(View.INVISIBLE);
		}
		
		
		
		// The listener is set again on every bind, so a recycled row opens the circle of its
		// current record.
		holder.mLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Context ctx = v.getContext();
				Intent intent = new Intent(ctx, GroupDetailActivity.class);
				// The circle id is passed under the extra key "text".
				intent.putExtra("text", data.getCircleId() );
				// The slide animation casts the bound context to Activity, so a context that is
				// not an Activity throws ClassCastException here.
				ctx.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
	}

	@Override
	protected CircleHomeViewHolder createHolder(View root) {
		return new CircleHomeViewHolder(root);
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.item_circle_letter;
	}

}
