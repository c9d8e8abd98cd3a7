/*
 * Holds the views of one session list row: group name, last message, reply time, a red dot image
 * and the group photo. Each field is tagged with @ViewID, and the constructor only passes the row
 * view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class MCSessionListViewHolder extends BaseViewHolder {
    @ViewID(R.id.id_group_name_tv)
    public TextView group_name_tv;

    @ViewID(R.id.id_last_message_tv)
    public TextView last_message_tv;

    @ViewID(R.id.id_reply_time)
    public TextView reply_time;

    @ViewID(R.id.id_red_dot)
    public ImageView red_dot;

    @ViewID(R.id.id_group_photo)
    public ExpandNetworkImageView group_photo;

    public MCSessionListViewHolder(View view) {
        super(view);
    }
}
