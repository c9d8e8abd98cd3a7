/*
 * Shows group members as a round avatar with a nickname; tapping an avatar opens that member's
 * personal center screen. The member id is passed in a Bundle.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.activity.OhterPersonalCenterActivity;
import com.velmenix.health.adapter.viewholder.GroupMemberViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.PullGroupMemberResult1;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter3<PullGroupMemberResult1, GroupMemberViewHolder> {
    /**
     * Universal Image Loader options: the default head image for empty or failed URIs, memory and
     * disk caching, and a 100 ms fade-in.
     */
    DisplayImageOptions Options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_mother_head)
            .showImageOnFail(R.drawable.default_mother_head)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new FadeInBitmapDisplayer(100)).build();
    /**
     * Created on the first bound row, then reused for every later row.
     */
    ImageParam param;

    public GroupMemberAdapter(List<PullGroupMemberResult1> beans) {
        super(beans);
    }

    @Override
    public void updataDatas(List<PullGroupMemberResult1> mData) {
        super.updataDatas(mData);
    }

    @Override
    protected GroupMemberViewHolder createHolder(View convertView) {
        return new GroupMemberViewHolder(convertView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_group_member;
    }

    @Override
    protected void setDatas(final Context context, final int position, GroupMemberViewHolder holder) {
        PullGroupMemberResult1 result1 = getItem(position);
        if (param == null) {
            param = new ImageParam(0.0F, ImageParam.Type.Circle);
            param.defaultImageResId = R.drawable.default_mother_head;
        }
        // userHead is used as the complete image URL; the default head image stands in while it
        // loads or if it fails.
        VolleyUtil.loadImage(result1.userHead, holder.mGroupMemberIcon, param);
        holder.mMemberName.setText(result1.nickName);
        holder.mGroupMemberIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The id is read with getItem(position) at click time, so it reflects the list as
                // it is when tapped. It is stored under "motherId" for the personal center screen.
                bundle.putString("motherId", getItem(position).userId);
                Intent intent = new Intent(context, OhterPersonalCenterActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

}
