/*
 * Holds one row of the ultrasound item list, an item name TextView and an item reference TextView,
 * both @ViewID-tagged; the constructor only passes the row view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class MyBUltrasoundViewHolder extends BaseViewHolder {
    public MyBUltrasoundViewHolder(View view) {
        super(view);
    }

    @ViewID(R.id.item_name)
    public TextView itemName;
    @ViewID(R.id.item_reference_v)
    public TextView itemReferenceV;
}
