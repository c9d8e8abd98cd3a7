/*
 * Binds top bbs posts to rows of the item_top_letter layout and shows only each post's subject.
 * BaseAdapter3 holds the list passed to the constructor and calls these overrides to build and
 * fill the rows.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.CircleTopLetterViewHolder;
import com.velmenix.health.protocol.model.CircleTopLetterResult;

import java.util.List;

public class CircleTopBbsAdapter extends BaseAdapter3<CircleTopLetterResult.TopLetterData, CircleTopLetterViewHolder> {

    public CircleTopBbsAdapter(List<CircleTopLetterResult.TopLetterData> mlist) {
        super(mlist);
    }


    @Override
    protected void setDatas(Context context, int position, CircleTopLetterViewHolder holder) {
        // Only the subject is bound, and these rows get no click handler.
        final CircleTopLetterResult.TopLetterData data = getItem(position);
        holder.mTv_subject.setText(data.getSubject());

    }

    @Override
    protected CircleTopLetterViewHolder createHolder(View convertView) {
        return new CircleTopLetterViewHolder(convertView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_top_letter;
    }
}
