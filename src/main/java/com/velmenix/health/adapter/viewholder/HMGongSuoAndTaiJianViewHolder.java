/*
 * Holds the views of one record row: two data labels, a time label and an image named asked. Each
 * is tied to its layout id by the ViewID annotation.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

public class HMGongSuoAndTaiJianViewHolder extends BaseViewHolder {

    @ViewBindHelper.ViewID(R.id.item_data1)
    public TextView item_data1;
    @ViewBindHelper.ViewID(R.id.item_time)
    public TextView item_time;
    @ViewBindHelper.ViewID(R.id.item_data2)
    public TextView item_data2;
    @ViewBindHelper.ViewID(R.id.asked)
    public ImageView asked;


    public HMGongSuoAndTaiJianViewHolder(View convertView) {
        super(convertView);
    }
}
