/*
 * Milestone list adapter built on the BaseAdapter3 template: it supplies the item layout, wraps
 * each inflated row in a BabyMilestoneViewHolder, and fills it with a ContentData entry's logo,
 * title and content.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.BabyMilestoneViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.BabyMilestoneBean;

import java.util.List;

public class BabyMilestoneListAdapterTwo extends BaseAdapter3<BabyMilestoneBean.ContentData, BabyMilestoneViewHolder> {
    public BabyMilestoneListAdapterTwo(List<BabyMilestoneBean.ContentData> beans) {
        super(beans);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_baby_milestone;
    }

    @Override
    protected BabyMilestoneViewHolder createHolder(View root) {
        return new BabyMilestoneViewHolder(root);
    }
    private ImageParam param;

    @Override
    protected void setDatas(Context context, int position, BabyMilestoneViewHolder holder) {
        BabyMilestoneBean.ContentData data=getItem(position);
        // Built on the first bind and reused for every later row, with 100 and the circle type,
        // and with the same fallback drawable for both the default and the error image.
        if (param == null) {
            param = new ImageParam(100, ImageParam.Type.Circle);
            param.defaultImageResId = R.drawable.must_read_default_img;
            param.errorImageResId = R.drawable.must_read_default_img;
        }
        // The logo is a relative path joined to a fixed base address.
        VolleyUtil.loadImage("http://www.mom-portal.example:8686/mom" + data.logo, holder.itemBabyMilestoneIv,
                param);
        holder.itemBabyMilestoneTitleTv1.setText(data.title);
        holder.itemBabyMilestoneContentWb2.setText(data.content);
    }
}
