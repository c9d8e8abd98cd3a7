/*
 * Holds the two image views of one grid cell, an image and a delete image, each tied by its ViewID
 * annotation to a layout id.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

public class GridViewImageViewHolder extends BaseViewHolder {

    @ViewBindHelper.ViewID(R.id.iv_image)
    public ImageView imageView;

    @ViewBindHelper.ViewID(R.id.deleteImage)
    public ImageView deleteImage;

    public GridViewImageViewHolder(View convertView) {
        super(convertView);
    }
}
