/*
 * Holds one muscle class list row, an ExpandNetworkImageView picture and a name TextView, both
 * tagged with @ViewID; the constructor only passes the row view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class MuscleClassListViewHolder extends BaseViewHolder {
    @ViewID(R.id.muscle_class_iv)
    public ExpandNetworkImageView muscle_class_iv;

    @ViewID(R.id.muscle_class_name_tv)
    public TextView muscle_class_name_tv;


    public MuscleClassListViewHolder(View view) {
        super(view);
    }
}
