/*
 * Holds a single image view for a home page item.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

public class HomePageViewHolder extends BaseViewHolder {

    /**
     * Package-private, unlike the public fields of the other holders, so only code in this package
     * can reach it.
     */
    @ViewBindHelper.ViewID(R.id.iv)
    ImageView iv;

    public HomePageViewHolder(View convertView) {
        super(convertView);
    }
}
