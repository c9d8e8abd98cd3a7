/*
 * Holds one annotated reference to a row's single text view. The field is not assigned here, so it
 * depends on the @ViewID lookup for the item view passed to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class ServicesIntroduceViewHolder extends BaseViewHolder {

    public ServicesIntroduceViewHolder(View itemView) {
        super(itemView);
    }

    @ViewID(R.id.services_name)
    public TextView services_name;
}
