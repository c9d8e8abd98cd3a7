/*
 * Holds one notification row, its status, title and date TextViews, each tagged with @ViewID; the
 * constructor only passes the row view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class NoticeNotificationViewHolder extends BaseViewHolder {
    @ViewID(R.id.tv_status)
    public TextView mtv_status;
    @ViewID(R.id.tv_title)
    public TextView mtv_title;
    @ViewID(R.id.tv_date)
    public TextView mtv_date;
    public NoticeNotificationViewHolder(View view){
        super(view);
    }
}
