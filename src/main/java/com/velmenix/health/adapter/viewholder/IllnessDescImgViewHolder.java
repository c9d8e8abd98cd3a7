/*
 * Holds one image cell with a network image view bound to its layout id; the constructor only
 * forwards the cell view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

public class IllnessDescImgViewHolder extends BaseViewHolder
{
    @ViewBindHelper.ViewID(R.id.zivType01)
    public ExpandNetworkImageView mImageView;

    public IllnessDescImgViewHolder(View convertView)
    {
        super(convertView);
    }
}
