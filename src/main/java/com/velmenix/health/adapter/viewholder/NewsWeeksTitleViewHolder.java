/*
 * Holds the title row of the weekly news list, a weeks TextView and a context LinearLayout, both
 * @ViewID-tagged; the constructor only passes the row view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class NewsWeeksTitleViewHolder extends BaseViewHolder {

    @ViewID(R.id.tv_weeks)
    public TextView mTv_weeks;
    @ViewID(R.id.lin_context)
    public LinearLayout mLin_context;


    public NewsWeeksTitleViewHolder(View view) {
        super(view);
    }
}
