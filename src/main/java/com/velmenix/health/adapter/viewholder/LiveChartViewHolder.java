/*
 * Holds the name and message TextViews of one live chat row; each is tagged with @ViewID, and the
 * constructor only passes the row view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class LiveChartViewHolder extends BaseViewHolder {


    public LiveChartViewHolder(View view) {
        super(view);
    }

    @ViewID(R.id.name)
    public TextView name;

    @ViewID(R.id.message)
    public TextView message;
}
