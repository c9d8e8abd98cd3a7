/*
 * Holds one list row: a logo image, title, summary and content labels, and a LinearLayout for the
 * row.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

public class HomeToadyMustListViewHolder extends BaseViewHolder {
    @ViewBindHelper.ViewID(R.id.toadyMustLogo)
    public ImageView toadyMustLogo;

    @ViewBindHelper.ViewID(R.id.toadyMustTitle)
    public TextView toadyMustTitle;

    @ViewBindHelper.ViewID(R.id.toadyMustSummary)
    public TextView toadyMustSummary;

    @ViewBindHelper.ViewID(R.id.toadyMustContent)
    public TextView toadyMustContent;

    /**
     * mConvertView is bound by id to a layout in the row. It is a separate field from the
     * convertView argument, which goes only to BaseViewHolder.
     */
    @ViewBindHelper.ViewID(R.id.convertView)
    public LinearLayout mConvertView;

    public HomeToadyMustListViewHolder(View convertView) {
        super(convertView);
    }
}
