/*
 * Holds one week entry of the NoticeAntWeek list: a text-holder LinearLayout, a week-context
 * RelativeLayout, the week TextView and a checked-state ImageView, each tagged with @ViewID. The
 * constructor only passes the row view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class NoticeAntWeekViewHolder extends BaseViewHolder {

    @ViewID(R.id.lin_text_holder)
    public LinearLayout mLin_textHolder;
    @ViewID(R.id.rl_week_context)
    public RelativeLayout mRl_weekContext;
    @ViewID(R.id.tv_week)
    public TextView mTv_week;
    @ViewID(R.id.iv_checked)
    public ImageView mIv_checked;

    public NoticeAntWeekViewHolder(View view) {
        super(view);
    }
}
