/*
 * Drives a photo-picking grid. Cells whose ImageBean has a photoUrl show the image and a delete
 * icon. A cell with an empty url shows an add-image placeholder that opens a chooser dialog. Taps
 * on a filled cell are reported through the deleteImageListener, so setDeleteImageListener must be
 * called before any filled cell can be tapped: the handlers call it without a null check.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velmenix.device.bean.ImageBean;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.GridViewImageViewHolder;
import com.velmenix.health.utils.CommonUtil;

import java.util.List;

public class MedicalGridViewAdapter extends BaseAdapter3<ImageBean, GridViewImageViewHolder>{
    /**
     * Receives the bound position of tapped filled cells. It is null until setDeleteImageListener
     * is called.
     */
    deleteImageListener listener;
    public MedicalGridViewAdapter(List<ImageBean> beans) {
        super(beans);
    }
    @Override
    protected GridViewImageViewHolder createHolder(View root) {
        return new GridViewImageViewHolder(root);
    }
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_gridview_letter;
    }

    @Override
    protected void setDatas(final Context context, final int position, GridViewImageViewHolder holder) {
        ImageBean photo=getItem(position);
        // A null or empty url selects the placeholder branch.
        if (!TextUtils.isEmpty(photo.photoUrl)) {
            CommonUtil.loadLocalImgByImageLoad("", photo.photoUrl, holder.imageView);
            holder.deleteImage.setVisibility(View.VISIBLE);
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is captured at bind time; tapping the delete icon or the image
                    // itself reports the same callback.
                    listener.SuccessDelete(position);
                }
            });
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.SuccessDelete(position);
                }
            });
        }else {
            // Both the placeholder image and the new click handler replace what a recycled filled
            // cell had, and the delete icon is hidden.
            holder.imageView.setImageResource(R.drawable.ic_add_image);
            holder.deleteImage.setVisibility(View.GONE);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a dialog with a title and two option labels; what happens on a choice
                    // is handled inside CommonUtil.
                    CommonUtil.alertShow6(context,"图片选择",new String[]{"打开照相机","手机图库"});
                }
            });
        }
    }

    public void setDeleteImageListener(deleteImageListener lis){
        listener = lis;
    }


    /**
     * Callback for a tapped filled cell, given that cell's adapter position.
     */
    public interface deleteImageListener{
        void SuccessDelete(int position);
    }
}
