/*
 * Holds one row of the question list: title, time, a comm text, a delete text and a red dot image,
 * each tagged with @ViewID. The constructor only passes the row view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class MyQuestionListViewHolder extends BaseViewHolder {
    @ViewID(R.id.tv_title)
    public TextView tv_title;
    @ViewID(R.id.tv_time)
    public TextView tv_time;
    @ViewID(R.id.tv_comm)
    public TextView tv_comm;
    @ViewID(R.id.tv_del)
    public TextView tv_del;
    @ViewID(R.id.iv_reddot)
    public ImageView iv_reddot;

    public MyQuestionListViewHolder(View view) {
        super(view);
    }
}
