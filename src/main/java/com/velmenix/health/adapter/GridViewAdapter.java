/*
 * Shows a grid of local image paths, each with a delete button and a tap-to-preview action.
 * Deleting is handed to the listener set through setDeleteImageListener. Tapping copies the
 * current path list into listUrls and opens CommonUtil.imageBrower at that position.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.GridViewImageViewHolder;
import com.velmenix.health.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter3<String,GridViewImageViewHolder> {
    deleteImageListener listener;
    List<String> data;
    public GridViewAdapter(List<String> beans) {
        super(beans);
        data = beans;
    }

    /**
     * A reused buffer that is refilled on every tap, so the browser gets a snapshot of data at
     * that moment.
     */
    ArrayList<String> listUrls = new ArrayList<>();

    @Override
    protected GridViewImageViewHolder createHolder(View itemView) {
        return new GridViewImageViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_gridview_letter;
    }

    @Override
    protected void setDatas(final Context context, final int position, GridViewImageViewHolder holder) {
        final String str = getItem(position);
        CommonUtil.loadLocalImgByImageLoad("",str,holder.imageView);
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, and the listener has to be set before
                // any delete tap.
                listener.SuccessDelete(position);
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listUrls.clear();
                listUrls.addAll(data);
                CommonUtil.imageBrower(context,position,listUrls);
            }
        });
    }

    public void setDeleteImageListener(deleteImageListener l){
        listener =  l;
    }
    public interface deleteImageListener{
        void SuccessDelete(int positon);
    }
}
