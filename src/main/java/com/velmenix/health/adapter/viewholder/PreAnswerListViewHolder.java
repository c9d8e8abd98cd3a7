/*
 * Groups annotated references to the views of one list row, which holds an image, several text
 * views and a grid. No field is assigned here, so each one depends on the @ViewID binding that
 * runs for the root view passed to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;
import com.velmenix.health.widget.zxPicBrowser.NoScrollGridView;

public class PreAnswerListViewHolder extends BaseViewHolder {
    @ViewID(R.id.iv1)
    public ExpandNetworkImageView iv1;
    @ViewID(R.id.tv1)
    public TextView tv1;
    @ViewID(R.id.tv2)
    public TextView tv2;
    @ViewID(R.id.tv_pre_date)
    public TextView tv_pre_date;
    @ViewID(R.id.tv3)
    public TextView tv3;
    @ViewID(R.id.pregant_leve)
    public TextView pregant_leve;
    @ViewID(R.id.tv4)
    public TextView tv4;
    /**
     * The grid is the only view here that is not a plain TextView or an image, so a row that shows
     * multiple items goes through this field.
     */
    @ViewID(R.id.gridview)
    public NoScrollGridView gridview;

    public PreAnswerListViewHolder(View root) {
        super(root);
    }
}
