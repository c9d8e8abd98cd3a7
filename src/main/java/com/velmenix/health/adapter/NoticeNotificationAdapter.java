/*
 * Shows notification entries in a list, one NoticeNotificationListData bean per row. BaseAdapter3
 * receives the bean list, and the overrides here supply the row layout, a
 * NoticeNotificationViewHolder built over a row view, and the text written into that holder for a
 * position.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.NoticeNotificationViewHolder;
import com.velmenix.health.protocol.model.NoticeNotificationListResult;

import java.util.List;

public class NoticeNotificationAdapter extends BaseAdapter3<NoticeNotificationListResult.NoticeNotificationListData, NoticeNotificationViewHolder> {

    public NoticeNotificationAdapter(List<NoticeNotificationListResult.NoticeNotificationListData> beans) {
        super(beans);
    }

    @Override
    protected void setDatas(Context context, int position, NoticeNotificationViewHolder holder) {
        NoticeNotificationListResult.NoticeNotificationListData bean = getItem(position);
        holder.mtv_title.setText(bean.subject);
        // The state follows the fixed label "状态:"; string concatenation turns a null noticeState
        // into the text "null".
        holder.mtv_status.setText("状态:" + bean.noticeState);
        holder.mtv_date.setText(bean.noticeDate);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_notice_notification;
    }

    @Override
    protected NoticeNotificationViewHolder createHolder(View convertView) {
        return new NoticeNotificationViewHolder(convertView);
    }
}
