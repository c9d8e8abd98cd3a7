/*
 * Holds the single subject TextView of a circle top letter row, tagged with ViewBindHelper.ViewID
 * for tv_subject; the constructor only forwards root.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

public class CircleTopLetterViewHolder extends BaseViewHolder {
    @ViewBindHelper.ViewID(R.id.tv_subject)
    public TextView mTv_subject;

    public CircleTopLetterViewHolder(View root) {
        super(root);
    }
}
