/*
 * Plain holder with two TextViews and a GridView as public fields; it has no constructor logic, so
 * all three start null.
 */
package com.velmenix.health.adapter.viewholder;

import android.widget.GridView;
import android.widget.TextView;

/**
 * 费用明细ViewHolder
 */

public class FeiYongMxHolder{
    public TextView tv_name;
    public GridView gv_feiyong_mingxi;
    public TextView tv_jine;
}
