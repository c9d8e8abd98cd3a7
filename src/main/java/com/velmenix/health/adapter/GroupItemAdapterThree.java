/*
 * Binds recommended-circle records into rows of the item_recommend_sub layout through
 * SubGroupViewHolder. Each row shows a round photo with a hospital placeholder, the circle name
 * and the subject. A selection mark follows the record's isSelected flag.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.SubGroupViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.CircleDataResult;

import java.util.List;

/**
 *  描述：推荐圈子适配器
 */
public class GroupItemAdapterThree extends BaseAdapter3<CircleDataResult.CircleRealData, SubGroupViewHolder> {


	public GroupItemAdapterThree(List<CircleDataResult.CircleRealData> beans) {

		super(beans);

	}


    @Override
	protected void setDatas(final Context context, final int position, SubGroupViewHolder holder) {
		final CircleDataResult.CircleRealData data = getItem(position);
		
		ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
		param.defaultImageResId = R.drawable.quanzi_yiyuan;
		param.defaultImageResId = R.drawable.quanzi_yiyuan;

        // The photo path from the record is appended to the fixed service base address.
        VolleyUtil.loadImage("http://www.hospital.example:8686/sns" + data.getPhotoUrl(), holder.ENIV_Icon,
                param);
		
		
		holder.tilte.setText(data.getCircleName());
		holder.summary.setText(data.getSubject());
		// The member, topic and today-topic views are hidden on every bind, so these rows show
		// only the name and subject.
		holder.menber.setVisibility(View.GONE);
		holder.topics.setVisibility(View.GONE);
		holder.todaytopics.setVisibility(View.GONE);
		// Both branches set visibility, so a recycled row never keeps the mark of an earlier
		// record; isSelected is read as a field, not through a getter.
		if(data.isSelected){
			holder.select_group.setVisibility(View.VISIBLE);
		}else{
			holder.select_group.setVisibility(View.GONE);
		}

	}

	@Override
	protected SubGroupViewHolder createHolder(View root) {
		return new SubGroupViewHolder(root);
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.item_recommend_sub;
	}

}
