/*
 * Supplies BaseAdapter3 with a row layout, a holder factory and a per-position binder for illness
 * description images. Each row shows a rounded thumbnail loaded by VolleyUtil, with one
 * placeholder drawable used both while loading and on error.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.IllnessDescImgViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.WaitingRoomResultInfo;

import java.util.List;

public class IllnessDescImgAdapter extends BaseAdapter3<WaitingRoomResultInfo.IllnessDescImg,IllnessDescImgViewHolder>{

    public IllnessDescImgAdapter(List<WaitingRoomResultInfo.IllnessDescImg> beans) {
        super(beans);
    }

    @Override
    protected IllnessDescImgViewHolder createHolder(View root) {
        return new IllnessDescImgViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.include_illness_image;
    }

    @Override
    protected void setDatas(Context context, int position, IllnessDescImgViewHolder holder) {
        WaitingRoomResultInfo.IllnessDescImg img = getItem(position);
        ImageParam param = new ImageParam(0, ImageParam.Type.Round);
        param.defaultImageResId = R.drawable.default_large;
        param.errorImageResId = R.drawable.default_large;
        // The thumbnail URL is the fixed server prefix followed by the item's miniImageUrl, so
        // every item needs a non-null imgObj.
        VolleyUtil.loadImage("http://www.hospital.example:8686/nc"+img.imgObj.miniImageUrl, holder.mImageView, param);
    }

}
