/*
 * Plain holder of three TextView fields; with no annotations or constructor, its creator must
 * assign each one.
 */
package com.velmenix.health.adapter.viewholder;

import android.widget.TextView;

public class HuiZongHolder {
    public TextView tv_yingjiao_money;
    public TextView tv_shijiao_money;
    public TextView tv_feiyong_leixing;
}
