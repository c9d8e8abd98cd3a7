/*
 * Turns a list of ChatInfo entries into chat rows: the base adapter gets the row layout, a holder
 * for each inflated view, and per-position binding from this class, which writes sender and
 * message into the holder's name view.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.LiveChartViewHolder;
import com.velmenix.health.bean.ChatInfo;

import java.util.List;

public class LiveChartAdapter extends BaseAdapter3<ChatInfo, LiveChartViewHolder> {
    public LiveChartAdapter(List<ChatInfo> beans) {
        super(beans);
    }

    @Override
    protected LiveChartViewHolder createHolder(View root) {
        return new LiveChartViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_live_chart;
    }

    @Override
    protected void setDatas(Context context, int position, LiveChartViewHolder holder) {
        ChatInfo info = getItem(position);
        // String.valueOf turns a null name or message into "null", and HTML-escaping keeps markup
        // typed by users as literal text so it cannot change the colored name span.
        holder.name
                .setText(Html.fromHtml("<font color=\"#fe787f\">" + TextUtils.htmlEncode(String.valueOf(info.getUsername()))
                        + "</font>: " + TextUtils.htmlEncode(String.valueOf(info.getMessageInfo()))));
    }
}
