/*
 * Binds each NoticeItemData row to its text and to a selected or unselected switch image, and
 * passes taps on the check area to the SelectedCallBack given at construction. The adapter never
 * changes the item. It hands over the item's current selected flag and event item id, so the
 * screen must update the data and refresh the list before the image changes.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.NewsWeeksItemViewHolder;
import com.velmenix.health.protocol.model.HomepageNoticeResultInfo.HomepageNoticeData.NoticeItemData;

import java.util.List;

/**
 * The week's checklist; tapping the check area asks the screen to select or cancel the item.
 */
public class NewsWeekListAdapter extends BaseAdapter3<NoticeItemData, NewsWeeksItemViewHolder> {
    /**
     * Must be non-null, because the click handler calls it without a check.
     */
    private SelectedCallBack mCallBack;

    public NewsWeekListAdapter(List<NoticeItemData> beans, SelectedCallBack callBack) {
        super(beans);
        mCallBack = callBack;
    }

    @Override
    protected void setDatas(Context ctx, int position, NewsWeeksItemViewHolder holder) {
        final NoticeItemData data = getItem(position);
        holder.mTv_contextText.setText(data.getItemText());
        holder.mIv_image.setImageResource(data.isSelected() ? R.drawable.ic_switch_button_select : R.drawable.ic_switch_button_unselect);
        holder.mLin_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads isSelected() when the tap happens, so the screen gets the state before any
                // change. Each bind sets a new listener, so a recycled row reports the item it
                // currently shows.
                mCallBack.postSelectedCancel(data.isSelected(), data.getEventItemId());
            }
        });
    }

    @Override
    protected NewsWeeksItemViewHolder createHolder(View root) {
        return new NewsWeeksItemViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_news_weeks;
    }

    public interface SelectedCallBack {
        void postSelectedCancel(boolean selected, String id);
    }
}
