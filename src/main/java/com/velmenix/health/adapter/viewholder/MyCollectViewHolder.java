/*
 * Holds one row of the collect list: level name, name, title and date texts, plus a title
 * LinearLayout and the row's RelativeLayout. Each field is tagged with @ViewID, and the
 * constructor only passes the row view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class MyCollectViewHolder extends BaseViewHolder {

    @ViewID(R.id.tv_collect_levelname)
    public TextView tv_collect_levelname;
    @ViewID(R.id.tv_mycollect_adapter_name)
    public TextView tv_mycollect_adapter_name;
    @ViewID(R.id.tv_mycollect_adapter_title)
    public TextView tv_mycollect_adapter_title;
    @ViewID(R.id.tv_mycollect_adapter_date)
    public TextView tv_mycollect_adapter_date;
    @ViewID(R.id.lin_item_title)
    public LinearLayout linItemTitle;
    @ViewID(R.id.mycollectRlay)
    public RelativeLayout mycollectRlay;

    public MyCollectViewHolder(View view) {
        super(view);
    }
}
