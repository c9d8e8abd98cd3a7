/*
 * Holds one outpatient clinic row: an ExpandNetworkImageView icon, TextViews for partition, week
 * day, major, job time, name, professional title and clinic, and a clinic_wushi ImageView. Each
 * field is tagged with @ViewID, and the constructor only passes the row view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class OutpatientClinicViewHolder extends BaseViewHolder {

    /*
        图标
     */
    @ViewID(R.id.outpatient_clinic_icon)
    public ExpandNetworkImageView outpatient_clinic_icon;

    @ViewID(R.id.partition)
    public TextView partition;

    @ViewID(R.id.week_day)
    public TextView week_day;

    @ViewID(R.id.major)
    public TextView major;

    @ViewID(R.id.jobtime)
    public TextView jobtime;

    @ViewID(R.id.out_clinic_name)
    public TextView out_clinic_name;

    @ViewID(R.id.professionalTitle)
    public TextView professionalTitle;

    @ViewID(R.id.clinic)
    public TextView clinic;

    /**
     * The only plain ImageView in this holder; every other field is a TextView or the network
     * icon.
     */
    @ViewID(R.id.clinic_wushi)
    public ImageView clinic_wushi;

    public OutpatientClinicViewHolder(View view) {
        super(view);
    }
}
