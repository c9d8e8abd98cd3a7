/*
 * Holds a child row of the medical records list: a title TextView and a GridViewForScrollView,
 * both @ViewID-tagged; the constructor only passes the row view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;
import com.velmenix.health.widget.basetools.GridViewForScrollView;

public class MedicalRecordsChildViewHolder extends BaseViewHolder {
    @ViewID(R.id.MedicalChildTitle_TV)
    public TextView mMedicalChildTitle_TV;
    @ViewID(R.id.MedicalChildGridView)
    public GridViewForScrollView mMedicalChildGridView;

    public MedicalRecordsChildViewHolder(View view) {
        super(view);
    }
}
