/*
 * Holds one hospital choice row: a network image, two labels and a LinearLayout bound to
 * item_click.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

public class HospitalViewHolder extends BaseViewHolder {
    @ViewBindHelper.ViewID(R.id.chooseHosplitalItemIv1)
    public ExpandNetworkImageView iv_1;
    @ViewBindHelper.ViewID(R.id.chooseHosplitalItemTv1)
    public TextView tv_1;
    /**
     * tv_2 binds to the id ending in Tv3, so the field name and its layout id do not share a
     * number.
     */
    @ViewBindHelper.ViewID(R.id.chooseHosplitalItemTv3)
    public TextView tv_2;
    @ViewBindHelper.ViewID(R.id.item_click)
    public LinearLayout item_click;
    public HospitalViewHolder(View convertView) {
        super(convertView);
    }
}
