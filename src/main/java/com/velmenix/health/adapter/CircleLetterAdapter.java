/*
 * Binds circle entries to list rows. Each row shows a round avatar loaded over the network, the
 * attention count and the circle name. Tapping a row opens GroupDetailActivity for that circle.
 * BaseAdapter3 works with the item list it is given and calls the three overrides for the row
 * layout, the holder and the data binding.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.activity.GroupDetailActivity;
import com.velmenix.health.adapter.viewholder.CircleHomeViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.CircleDataResult;

import java.util.List;

public class CircleLetterAdapter extends BaseAdapter3<CircleDataResult.CircleRealData, CircleHomeViewHolder> {

    public CircleLetterAdapter(List<CircleDataResult.CircleRealData> mlist) {
        super(mlist);
    }


    @Override
    protected void setDatas(Context context, int position, CircleHomeViewHolder holder) {
        // Declared final so the click listener below can capture it. Every bind installs a fresh
        // listener, so a recycled row opens the circle it currently shows.
        final CircleDataResult.CircleRealData data = getItem(position);
        // Requests circle-shaped rendering, with the default mother head drawable set as the
        // default image.
        ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
        param.defaultImageResId = R.drawable.default_mother_head;
        // The photo URL is appended to a fixed server prefix, so getPhotoUrl must give a relative
        // path.
        VolleyUtil.loadImage("http://www.hospital.example:8686/mom" + data.getPhotoUrl(), holder.mEnIv_icon, param);
        // Appending "" turns the count into a String, because setText(int) would treat the number
        // as a resource id.
        holder.mTv_attention_count.setText(data.getAttentionCount() + "");
        holder.mTv_circle_name.setText(data.getCircleName());
        holder.mLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context1 = v.getContext();
                Intent intent = new Intent(context1, GroupDetailActivity.class);
                // The circle id is passed under the extra key "text", which the detail screen must
                // read by that same key.
                intent.putExtra("text", data.getCircleId());
                context1.startActivity(intent);
            }
        });
    }

    @Override
    protected CircleHomeViewHolder createHolder(View convertView) {
        return new CircleHomeViewHolder(convertView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_circle_letter;
    }
}
