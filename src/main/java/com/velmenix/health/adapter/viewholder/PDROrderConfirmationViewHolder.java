/*
 * Holds one doctor row on the order confirmation screen: head photo, name, office, a selected
 * image, and good, hospital, service and doctor_money_moth texts. Each field is @ViewID-tagged;
 * the constructor only passes the row view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class PDROrderConfirmationViewHolder extends BaseViewHolder {
    @ViewID(R.id.private_doctor_head)
    public ExpandNetworkImageView private_doctor_head;

    @ViewID(R.id.doctor_name)
    public TextView doctor_name;

    @ViewID(R.id.doctor_office)
    public TextView doctor_office;

    /**
     * A separate image, so a row's selected state can be shown or hidden without touching its
     * texts.
     */
    @ViewID(R.id.selected_img)
    public ImageView selected_img;

    @ViewID(R.id.doctor_good)
    public TextView doctor_good;

    @ViewID(R.id.doctor_hospital)
    public TextView doctor_hospital;

    @ViewID(R.id.doctor_service)
    public TextView doctor_service;

    @ViewID(R.id.doctor_money_moth)
    public TextView doctor_money_moth;

    public PDROrderConfirmationViewHolder(View view) {
        super(view);
    }
}
