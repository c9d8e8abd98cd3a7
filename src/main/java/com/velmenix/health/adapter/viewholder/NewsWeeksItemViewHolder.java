/*
 * Holds one item row of the weekly news list: a context text, an image and a check LinearLayout,
 * each tagged with @ViewID. The constructor only passes the row view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class NewsWeeksItemViewHolder extends BaseViewHolder {

    @ViewID(R.id.tv_context)
    public TextView mTv_contextText;
    @ViewID(R.id.iv_image)
    public ImageView mIv_image;
    @ViewID(R.id.lin_check)
    public LinearLayout mLin_check;

    public NewsWeeksItemViewHolder(View view) {
        super(view);
    }
}
