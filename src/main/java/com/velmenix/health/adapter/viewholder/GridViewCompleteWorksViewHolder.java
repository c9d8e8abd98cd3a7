/*
 * Holds a single TextView with id completerWork for a grid cell; the field is tagged with
 * ViewBindHelper.ViewID, and the constructor only forwards root.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

/**
 * Grid数值ViewHolder
 */
public class GridViewCompleteWorksViewHolder extends BaseViewHolder {
    @ViewBindHelper.ViewID(R.id.completerWork)
    public TextView completerWork;

    public GridViewCompleteWorksViewHolder(View root) {
        super(root);
    }
}
