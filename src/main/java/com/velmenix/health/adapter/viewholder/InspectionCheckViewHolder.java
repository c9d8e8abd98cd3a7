/*
 * Holds the single name TextView of an inspection check row, tagged with @ViewID; the constructor
 * only passes the row view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class InspectionCheckViewHolder extends BaseViewHolder {


    public InspectionCheckViewHolder(View view) {
        super(view);
    }

    @ViewID(R.id.check_name_tv)
    public TextView name;

}
