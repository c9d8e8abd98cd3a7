/*
 * Holds the views of one visit card row, each field tagged with @ViewID and the resource id of its
 * view. The row view is handed on to BaseViewHolder.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class SeeDoctorCardViewHolder extends BaseViewHolder {
    @ViewID(R.id.selected_iv)
    public ImageView selected_iv;
    @ViewID(R.id.hospital_number_tv)
    public TextView hospital_number_tv;
    @ViewID(R.id.hospital_name_tv)
    public TextView hospital_name_tv;
    @ViewID(R.id.name_tv)
    public TextView name_tv;
    @ViewID(R.id.identity_tv)
    public TextView identity_tv;

    /**
     * The field name carries an m prefix that the resource id Item_llBg does not.
     */
    @ViewID(R.id.Item_llBg)
    public LinearLayout mItem_llBg;

    public SeeDoctorCardViewHolder(View v) {
        super(v);
    }
}
