/*
 * Shows each week label in the theme red when that PregWeeksInfo is checked and in grey otherwise.
 * The adapter keeps no selection of its own, so the caller moves the checked flag between items
 * and refreshes the list.
 */
package com.velmenix.health.adapter;

import android.content.Context;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.NewsWeeksTitleViewHolder;
import com.velmenix.health.protocol.model.PregWeeksInfo;

import java.util.List;

/**
 * The week picker of the weekly notices: one row a pregnancy week, the chosen one highlighted.
 */
public class NewsWeekTitleListAdapter extends BaseAdapter3<PregWeeksInfo, NewsWeeksTitleViewHolder> {

    public NewsWeekTitleListAdapter(List<PregWeeksInfo> beans) {
        super(beans);
    }

    @Override
    protected void setDatas(Context ctx, int position, NewsWeeksTitleViewHolder holder) {
        PregWeeksInfo info = getItem(position);
        // The week value counts from zero: a value of 0 is shown as 孕1周 and 11 as 孕12周.
        holder.mTv_weeks.setText("孕" + (info.getWeek() + 1) + "周");
        holder.mTv_weeks.setTextColor(ctx.getResources().getColor(info.isIschecked() ? R.color.theme_red : R.color.tvColor808080));
    }

    @Override
    protected NewsWeeksTitleViewHolder createHolder(android.view.View root) {
        return new NewsWeeksTitleViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_news_weeks_title;
    }
}
